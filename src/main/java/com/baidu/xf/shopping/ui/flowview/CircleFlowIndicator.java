/*
 * Draws one dot per page plus an active dot that slides along them as the flow scrolls, and can
 * fade itself out once scrolling stops. The flow view attaches through setFlowView and reports its
 * scroll position through onFlowOffset; both restart the fade timer and request a redraw. The fade
 * is run by FadeOutTask, which reads fadeDelay, stores the loaded animation in fadeAnimation and
 * registers animationListener, so onAnimationEnd hides this view.
 */
package com.baidu.xf.shopping.ui.flowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.xf.shopping.StyleableAttrs;

public class CircleFlowIndicator extends View implements Animation.AnimationListener,
      FlowIndicator {

   private float radius = 5f;
   private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

   private int position = 0;
   private int flowWidth = 0;
   Animation fadeAnimation;

   /**
    * This view itself, so the end of the fade arrives at onAnimationEnd.
    */
   public Animation.AnimationListener animationListener = this;
   /**
    * Fade countdown in FadeOutTask ticks, each at least one millisecond of sleep; zero or less
    * disables fading.
    */
   int fadeDelay = 0;
   private FlowView flowView;
   private FadeOutTask fadeTask;

   private boolean fadeEnabled = false;

   public CircleFlowIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);

      // xml attrs
      TypedArray ta = context.obtainStyledAttributes(attrs,
            StyleableAttrs.circleFlowIndicatorAttrIds);
      // Styleable indices: 0 active color, 1 inactive color, 2 radius, 3 fade flag, 4 fade delay,
      // 5 inactive style, 6 active style. Style 0 is an outline and 1 is filled; unknown inactive
      // styles become outlines and unknown active styles become filled.
      int activeType = ta.getInt(6, 1);
      int activeColor = ta.getColor(0, 0xFFFFFFFF);
      int inactiveType = ta.getInt(5, 0);
      int inactiveColor = ta.getColor(1, 0x44FFFFFF);
      radius = ta.getDimension(2, 4F);
      fadeDelay = ta.getInt(4, 0);
      fadeEnabled = ta.getBoolean(3, false);
      ta.recycle();

      // inactive point 样式
      switch (inactiveType) {
         case 0:
            inactivePaint.setStyle(Paint.Style.STROKE);
            break;
         case 1:
            inactivePaint.setStyle(Paint.Style.FILL);
            break;
         default:
            inactivePaint.setStyle(Paint.Style.STROKE);
            break;
      }
      inactivePaint.setColor(inactiveColor);

      // active point 样式
      switch (activeType) {
         case 0:
            activePaint.setStyle(Paint.Style.STROKE);
            break;
         case 1:
            activePaint.setStyle(Paint.Style.FILL);
            break;
         default:
            activePaint.setStyle(Paint.Style.FILL);
            break;
      }
      activePaint.setColor(activeColor);
   }

   /**
    * Fading runs only when fadeDelay > 0. A running task has its count reset instead of a second
    * task starting, so each scroll postpones the fade. A new task shows the faded indicator again.
    */
   private void startFadeTask() {
      if (fadeDelay > 0) {
         if ( (fadeTask != null) && fadeTask.running) { // still running
            fadeTask.reset();
         } else {
            setVisibility(View.VISIBLE);
            fadeTask = new FadeOutTask(this);
            fadeTask.execute();
         }
      }
   }

   @Override
   public final void onFlowUpdate() {
   }

   @Override
   public final void onFlowOffset(final int xOffset) {
      startFadeTask();
      position = xOffset;
      // Needs setFlowView first, or flowView is null and this throws. The width is re-read here
      // because it stays zero until the flow view is laid out.
      flowWidth = flowView.getWidth();
      invalidate();
   }

   @Override
   public final void onFlowProgress(final int direction, final int progress) {
   }

   @Override
   public final void setFlowView(FlowView view) {
      startFadeTask();
      flowView = view;
      flowWidth = flowView.getWidth();
      invalidate();
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // GONE also frees the layout space; startFadeTask makes the view VISIBLE again on the next
      // scroll.
      setVisibility(View.GONE);// 使用gone
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Draw inactive circles
      int count = 3;
      if (flowView != null) {
         count = flowView.getViewCount();
      }
      // Centres are radius + gap = 5 * radius apart, so with radius 4 and no padding the dots sit
      // at x 4, 24 and 44; three dots are drawn until a flow view is attached.
      final float gap = radius * 3 + radius;
      final float spaceBtwCircle = radius + gap;
      final int paddingLeft = getPaddingLeft();
      for (int iloop = 0; iloop < count; iloop++) {

         final float left = paddingLeft + radius + iloop * spaceBtwCircle;
         canvas.drawCircle(left, getPaddingTop() + radius, radius, inactivePaint);
      }

      // Draw the active circle
      // 小点总的偏移量 = spaceBtwCircle/flowWidth*position
      float activeOffset = 0;
      if (flowWidth != 0) {
         // One full flow width of scrolling moves the active dot one spacing, 5 * radius: with
         // radius 4, flowWidth 480 and position 480 the offset is 20, putting it over the second
         // dot at x 24. A zero width leaves it on the first dot.
         activeOffset = position * (radius * 4.0F + radius) / flowWidth;// 小点的实际偏移
      }
      final float cx = activeOffset + (paddingLeft + radius);
      canvas.drawCircle(cx, getPaddingTop() + radius, radius, activePaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

      // Measure the width according to measurement spec mode
      int width;
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      if (widthMode == MeasureSpec.EXACTLY) {

         width = widthSize;
      } else {
         // The wrap width is count diameters plus count-1 gaps of 3 * radius, the same spacing
         // onDraw uses, plus padding and one; radius 4 and three dots give 24 + 24 + 1 = 49.
         int count = 3;
         if (flowView != null) {
            count = flowView.getViewCount();
         }
         // count 个直径外加 count-1 个间距
         width = (int) (getPaddingLeft() + getPaddingRight() + count * 2
               * radius + (count - 1) * 3 * radius + 1);
         if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
         }
      }

      // Measure the height according to measurement spec mode
      int height;

      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      if (heightMode == MeasureSpec.EXACTLY) {
         height = heightSize;
      } else {
         // One diameter plus vertical padding and one pixel.
         height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
         if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
         }
      }

      setMeasuredDimension(width, height);
   }

}
