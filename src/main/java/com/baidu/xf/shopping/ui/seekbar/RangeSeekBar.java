/*
 * Draws a horizontal rail with two draggable thumbs that pick a sub-range between absoluteMin and
 * absoluteMax, each with a value bubble above it. Thumb positions are kept as fractions from 0 to
 * 1 with normalizedMin never above normalizedMax; normalizedToPixel maps them to x coordinates for
 * drawing and hit tests, and normalizedToValue maps them to numbers for labels and the listener. A
 * down event picks a thumb with evalPressedThumb, trackTouch then moves it to the active pointer,
 * and the listener hears about moves larger than 1% of the range and always on release. Layout
 * sizes all come from the thumb and tooltip bitmaps, and only the two fractions are saved across
 * state restores.
 */
package com.baidu.xf.shopping.ui.seekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.baidu.xf.shopping.R;

/**
 *
 * 滑动区域(可调节价格区间)
 *
 *
 */
public final class RangeSeekBar extends ImageView {

    /**
     * Opaque fill colour for the rail segment between the two thumbs.
     */
    public static final int HIGHLIGHT_COLOR = Color.argb(255, 1, 73, 126);

    // 抗锯齿画笔
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 普通按钮图片
    private final Bitmap thumbNormal = BitmapFactory.decodeResource((getResources()), R.drawable.seek_thumb);

    // 压下按钮图片
    private final Bitmap thumbPressed = BitmapFactory.decodeResource((getResources()), R.drawable.seek_thumb);

    // 按钮宽度
    private final float thumbWidth = thumbNormal.getWidth();

    // 按钮半宽
    private final float halfThumbWidth = 0.5f * thumbWidth;

    // 按钮半高
    private final float halfThumbHeight = 0.5f * thumbNormal.getHeight();

    // 气泡图像
    private final Bitmap tooltipBackground = BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_show_baackground);

    // 气泡宽度
    private final float tooltipWidth = tooltipBackground.getWidth();

    // 气泡半宽
    private final float halfTooltipWidth = 0.5f * tooltipBackground.getWidth();

    // 气泡半高
    private final float halfTooltipHeight = 0.5f * tooltipBackground.getHeight();

    // 滑轨高度
    private final float railHeight = halfThumbHeight * 0.8f;

    // 滑动区域左右边距
    private final float padding = thumbWidth * 2;

    // 最小值按钮的标准化位置
    private double normalizedMin = 0d;

    // 最大值按钮的标准化位置
    private double normalizedMax = 1d;

    // 按下选择
    private Thumb pressedThumb = null;

    // 最小价格
    private final Number absoluteMin;

    // 最大价格
    private final Number absoluteMax;

    /**
     * Value last sent to the listener during a move; the 1% threshold in onTouchEvent measures
     * against it.
     */
    private Number lastMin;

    private Number lastMax;

    /**
     * Double copies of the bounds used by every normalization; when both are equal the range is
     * zero and the set and convert methods fall back to fixed fractions instead of dividing.
     */
    private final double minValue;

    private final double maxValue;

    /**
     * Built by NumberType.fromNumber from absoluteMin and used to turn computed doubles back into
     * the Number results returned by getSelectedMin and getSelectedMax.
     */
    private final NumberType converter;

    /**
     * Distance in pixels a held thumb's pointer must move before a drag starts when one is not
     * already in progress.
     */
    private int touchSlop;

    /**
     * True while the pressed thumb follows the pointer; set on a down that hits a thumb or after
     * moving past touchSlop, cleared on up and cancel.
     */
    private boolean dragging;

    /**
     * X of the active pointer at the last down or pointer change, the start point for the
     * touchSlop check.
     */
    private float touchX;

    private boolean changed = false;

    private OnRangeChangeListener listener;

    // 记录获取屏幕的第一个手指的id
    private int activePointerId = 255;

    /**
     * Both bounds are required non-null since doubleValue is called on them at once; lastMin and
     * lastMax start at the bounds, so the first move report needs a 1% shift from the ends.
     */
    public RangeSeekBar(final Number absoluteMin, final Number absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.lastMin = absoluteMin;
        this.lastMax = absoluteMax;
        this.minValue = this.absoluteMin.doubleValue();
        this.maxValue = this.absoluteMax.doubleValue();
        this.converter = NumberType.fromNumber(absoluteMin);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // Taken from the system's view configuration so the slop scales with screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 设置监听器,用来监听button的移动
     * @param listener OnRangeChangeListener listener
     */
    public final void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    // 获取选中的最小值
    private Number getSelectedMin() {
        return normalizedToValue(normalizedMin);
    }

    // 设置最小值按钮的标准化位置
    private void setNormalizedMin(double value) {
        // Clamps to [0, normalizedMax]; e.g. value 0.8 with normalizedMax 0.6 gives 0.6, and -0.2
        // gives 0, so the min thumb can meet but never pass the max thumb.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    /**
     * get selected maximum value
     */
    private Number getSelectedMax() {
        return normalizedToValue(normalizedMax);
    }

    /**
     * 设置最大值按钮的标准化位置, 限制在normalizedMin到1之间
     * <p/>
     * @param value New normalized maximum value
     */
    private void setNormalizedMax(double value) {
        // Clamps to [normalizedMin, 1]; e.g. value 0.1 with normalizedMin 0.3 gives 0.3, and 1.5
        // gives 1.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    /**
     * 设置最小值
     * @param value New value
     */
    public final void setSelectedMin(Number value) {
        // With a zero-width range any value maps to the left end for the min thumb and the right
        // end for the max thumb.
        if (0d == maxValue - minValue) {
            setNormalizedMin(0d);
        } else {
            setNormalizedMin(valueToNormalized(value));
        }
    }

    /**
     * 设置最大值
     * @param value New value
     */
    public final void setSelectedMax(Number value) {
        if (0d == maxValue - minValue) {
            setNormalizedMax(1d);
        } else {
            setNormalizedMax(valueToNormalized(value));
        }
    }

    //标准化处理
    private double valueToNormalized(Number value) {
        if (0d == maxValue - minValue) {
            return 0d;
        }
        // Example: bounds 0 and 1000, value 250 gives (250 - 0) / 1000 = 0.25; values outside the
        // bounds give fractions outside 0..1, which the setters then clamp.
        return (value.doubleValue() - minValue) / (maxValue - minValue);
    }

    /**
     * 转换成标准价格区间
     * @param normalized 标准化区间
     * @return Value
     */
    private Number normalizedToValue(double normalized) {
        // Example: bounds 100 and 500 and normalized 0.25 give 100 + 0.25 * 400 = 200 before
        // conversion.
        double v = minValue + normalized * (maxValue - minValue);
        return converter.toNumber(v);
    }

    /**
     *
     * 绘制区域
     *
     * @param canvas The canvas to draw upon
     */
    @Override
    protected final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制滑动线段
        final RectF rect = new RectF(padding, 0.5f * (getHeight() - railHeight), getWidth() - padding,
                0.5f * (getHeight() + railHeight));

        // Draw the "rail"
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        // The rail bitmap is stretched into rect, which spans from padding to width minus padding
        // and is railHeight tall around the vertical centre.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.seekbar_background), null, rect, paint);

        // Draw the selected range
        rect.left = normalizedToPixel(normalizedMin);
        // Reuses the rail rect with only left and right moved to the thumbs, so the highlight
        // keeps the rail's vertical band.
        rect.right = normalizedToPixel(normalizedMax);
        paint.setColor(HIGHLIGHT_COLOR);
        canvas.drawRect(rect, paint);

        //绘制气泡
        drawTooltip(normalizedToPixel(normalizedMin), canvas);
        // Bubbles are drawn before their labels and the thumbs last, so text sits on the bubbles
        // and the thumbs on top of the rail.
        drawTooltip(normalizedToPixel(normalizedMax), canvas);

        //绘制气泡价格
        drawLabel(normalizedToPixel(normalizedMin), canvas, true);
        drawLabel(normalizedToPixel(normalizedMax), canvas, false);

        // 绘制滑动区域两边的价格标签
        Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempPaint.setTextSize(18f);
        tempPaint.setColor(Color.WHITE);

        // Bound labels are cut to whole numbers and shifted left 5 px per character, e.g. "1000"
        // starts 20 px left of the rail end, and they sit below the thumb line.
        String text = "" + (int) absoluteMin.doubleValue();
        canvas.drawText(text, padding - text.length() * 5, 0.5f * getHeight() + halfTooltipHeight
                + halfThumbWidth, tempPaint);
        text = "" + (int) absoluteMax.doubleValue();
        canvas.drawText(text, getWidth() - padding - text.length() * 5, 0.5f
                * getHeight() + halfTooltipHeight + halfThumbWidth, tempPaint);

        // 绘制两个按钮
        drawThumb(normalizedToPixel(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas);
        drawThumb(normalizedToPixel(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas);

    }

    //标准化处理后的价格转换成按钮所在位置(x坐标)
    private float normalizedToPixel(double value) {
        // Example: width 500 with padding 40 gives 40 + 0.5 * 420 = 250 for a fraction of 0.5; 0
        // and 1 land exactly on the padded rail ends.
        return (float) (padding + value * (getWidth() - 2 * padding));
    }

    //绘制按钮
    private void drawThumb(float xPx, boolean pressed, Canvas canvas) {
        // Centres the thumb bitmap on xPx horizontally and on the view's middle vertically.
        canvas.drawBitmap(pressed ? thumbPressed : thumbNormal, xPx - halfThumbWidth, 0.5f * getHeight() - halfThumbHeight, paint);
    }

    //绘制气泡
    private void drawTooltip(float xPx, Canvas canvas) {
        // Places the bubble so its bottom edge is halfThumbWidth above the view's vertical centre,
        // centred on xPx.
        canvas.drawBitmap(tooltipBackground, xPx - halfTooltipWidth, 0.5f * getHeight() - 2 * halfTooltipHeight - halfThumbWidth, paint);
    }

    //绘制气泡上的价格
    private void drawLabel(float xPx, Canvas canvas, boolean isLeft) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(18f);
        p.setColor(Color.WHITE);
        if (isLeft) {
            // Text starts 5 px left of xPx per character of the value, e.g. "250" starts 15 px
            // left, at a height inside the bubble drawn by drawTooltip.
            canvas.drawText(getSelectedMin() + "", xPx - getSelectedMin().toString().length() * 5, 0.5f * getHeight() - halfTooltipHeight
                    * 0.8f - halfThumbWidth, p);
        } else {
            canvas.drawText(getSelectedMax() + "", xPx - getSelectedMax().toString().length() * 5, 0.5f * getHeight() - halfTooltipHeight
                    * 0.8f - halfThumbWidth, p);
        }
    }

    @Override
    protected final synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With no width constraint the view asks for 200 px; otherwise it takes the given width
        // whether exact or a maximum.
        int width = 200;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Height fits a thumb plus a bubble above and room below; any constraint only caps it, so
        // an exact height larger than this is not honoured.
        int height = thumbNormal.getHeight() + 2 * tooltipBackground.getHeight();
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // Only the two fractions are stored, under the keys "MIN" and "MAX", next to the parent's
        // state.
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    @Override
    protected final void onRestoreInstanceState(final Parcelable parcel) {
        // The cast holds because onSaveInstanceState above always returns a Bundle.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {

        // Returning false lets a disabled bar ignore the whole gesture.
        if (!this.isEnabled()) {
            return false;
        }

        // Masking removes the pointer index bits so multi-touch actions match the plain action
        // constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // On a first down there is one pointer, so this takes its id; tracking later looks
                // the pointer up by id because indices can shift.
                activePointerId = event.getPointerId(event.getPointerCount() - 1);

                touchX = event.getX(event.findPointerIndex(activePointerId));
                pressedThumb = evalPressedThumb(touchX);

                // A down that misses both thumbs is handed to ImageView and its result returned,
                // so this view may not get the rest of the gesture.
                if (pressedThumb == null) {
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                invalidate();
                dragging = true;
                trackTouch(event);
                // Keeps a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                disallowParentIntercept();

                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (dragging) {
                        trackTouch(event);
                    } else {
                        // Drag only starts once the active pointer has moved more than touchSlop
                        // from touchX.
                        final float x = event.getX(event.findPointerIndex(activePointerId));
                        if (Math.abs(x - touchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            dragging = true;
                            trackTouch(event);
                            disallowParentIntercept();
                        }
                    }
                    // Reports only when a value has moved more than 1% of the full range since the
                    // last report, e.g. with bounds 0 and 1000 a change of more than 10.
                    if (changed
                            || Math.abs(getSelectedMin().doubleValue() - lastMin.doubleValue()) > (absoluteMax.doubleValue() - absoluteMin
                                    .doubleValue()) * 0.01
                            || Math.abs(getSelectedMax().doubleValue() - lastMax.doubleValue()) > (absoluteMax.doubleValue() - absoluteMin
                                    .doubleValue()) * 0.01) {
                        if (listener != null) {
                            listener.onRangeChanged(getSelectedMin(), getSelectedMax());
                            // The last reported values only advance when a listener exists, so
                            // without one the threshold keeps measuring from the bounds.
                            lastMin = getSelectedMin();
                            lastMax = getSelectedMax();
                        }
                    }

                }

                break;
            case MotionEvent.ACTION_UP:

                // On release the held thumb is moved to the final pointer position; without a drag
                // in progress, dragging is set only around trackTouch, so a tap on a thumb still
                // snaps it to the release point.
                if (dragging) {
                    trackTouch(event);
                    dragging = false;
                    setPressed(false);
                } else {
                    dragging = true;
                    trackTouch(event);
                    dragging = false;
                }

                pressedThumb = null;
                invalidate();

                // Unlike moves, release always reports the current range, with no threshold.
                if (listener != null) {
                    listener.onRangeChanged(getSelectedMin(), getSelectedMax());
                }
                break;
            //当有手指按下时
            case MotionEvent.ACTION_POINTER_DOWN:

                // The newest pointer becomes the active one, so a second finger takes over a drag.
                final int index = event.getPointerCount() - 1;
                touchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            //当有手指抬起时
            case MotionEvent.ACTION_POINTER_UP:

                // Extracts which pointer is going up from the index bits of the action.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                //如果要抬起的是第一个手指
                if (pointerId == activePointerId) {
                    // Hands tracking to the other pointer at index 0 or 1 only when the active one
                    // lifts.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    touchX = event.getX(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture stops dragging but leaves the thumb where it was, with no
                // listener call.
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                }
                invalidate();
                break;
        }

        // Reached for every action except a disabled view or a down that missed both thumbs;
        // returning true keeps the rest of the gesture coming here.
        return true;
    }

    private final void trackTouch(final MotionEvent event) {
        // Uses the active pointer by id; pixelToNormalized clamps the fraction and the setters
        // stop each thumb at the other.
        final float touchX = event.getX(event.findPointerIndex(activePointerId));
        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMin(pixelToNormalized(touchX));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMax(pixelToNormalized(touchX));
        }
    }

    /**
     * Asks the parent (if any) not to intercept this gesture's later events.
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private Thumb evalPressedThumb(final float touchX) {
        Thumb result = null;
        final boolean minThumbPressed = isTouchOnThumb(touchX, normalizedMin);
        final boolean maxThumbPressed = isTouchOnThumb(touchX, normalizedMax);
        if (minThumbPressed && maxThumbPressed) {
            // When the thumbs overlap, a touch on the right half of the view picks the min thumb
            // and on the left half the max thumb, so the chosen thumb is the one that can still
            // move toward the nearer edge.
            result = (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            result = Thumb.MIN;
        } else if (maxThumbPressed) {
            result = Thumb.MAX;
        }
        return result;
    }

    /**
     * Decides if given x-coordinate in screen space needs to be interpreted as "within" the normalized thumb x-coordinate.
     * <p/>
     * @param touchX               The x-coordinate in screen space to check.
     * @param normalizedThumbValue The normalized x-coordinate of the thumb to check.
     * @return true if x-coordinate is in thumb range, false otherwise.
     */
    private boolean isTouchOnThumb(final float touchX, final double normalizedThumbValue) {
        // Hits when the x is within half a thumb width of the thumb centre, e.g. thumb at 250 and
        // half width 10 accepts 240 to 260.
        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= halfThumbWidth;
    }

    private double pixelToNormalized(float value) {
        final int width = getWidth();
        // A view no wider than both paddings has no rail, so every position maps to 0.
        if (width <= 2 * padding) {
            // prevent divide by zero, simply return 0.
            return 0d;
        } else {
            // Inverse of normalizedToPixel: with width 500 and padding 40, x 250 gives 210 / 420 =
            // 0.5, and x 10 gives a negative result clamped to 0.
            double result = (value - padding) / (width - 2 * padding);
            return Math.min(1d, Math.max(0d, result));
        }
    }
}
