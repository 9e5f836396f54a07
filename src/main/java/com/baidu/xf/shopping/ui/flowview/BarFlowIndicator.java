/*
 * Draws a page indicator: a full-width background strip with a filled bar whose width is one
 * page's share of the view. The bar's left edge follows the flow's scroll offset. The flow view is
 * attached through setFlowView and then pushes offsets through onFlowOffset, which stores each
 * value and requests a redraw. onDraw re-reads the page count on every pass.
 */
package com.baidu.xf.shopping.ui.flowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.StyleableAttrs;

public class BarFlowIndicator extends View implements FlowIndicator {

   private Paint barPaint;
   private Paint backPaint;
   private FlowView flowView;
   // bar的高度
   private float barHeight = 8f;
   private int flowWidth = 0;
   private int offset = 0;

   public BarFlowIndicator(Context context, AttributeSet attrs) {

      super(context, attrs);
      // from xml attrs
      TypedArray ta = context.obtainStyledAttributes(attrs,
            StyleableAttrs.barFlowIndicatorAttrIds);
      // Styleable index 0 is the bar color and index 1 the background color, read as raw ints; the
      // defaults are opaque white and opaque grey.
      int barColor = ta.getInt(0, 0xFFFFFFFF); 
      int backColor = ta.getInt(1, 0xFF666666); 
      ta.recycle();
      String message = "barColor=" + barColor + ", " + "backColor=" + backColor;
      AppLog.log();

      // bar
      barPaint = new Paint();
      barPaint.setStyle(Paint.Style.FILL);
      barPaint.setColor(barColor);

      // background
      backPaint = new Paint();
      backPaint.setStyle(Paint.Style.FILL);
      backPaint.setColor(backColor);
   }

   @Override
   public final void onFlowUpdate() {
      String message = "getWidth()=" + getWidth() + ", " + "getHeight()=" + getHeight();
      AppLog.log();
   }

   @Override
   public final void onFlowOffset(int xOffset) {
      offset = xOffset;
      invalidate();
   }

   @Override
   public final void onFlowProgress(final int direction, final int progress) {
      // FIXME 暂时不实现 progress 类型
   }

   @Override
   public final void setFlowView(FlowView view) {
      flowView = view;
      flowWidth = flowView.getWidth();
      String message = "flow width=" + flowWidth + ", getWidth()=" + getWidth();
      AppLog.log();
      invalidate();
   }



   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // Two pages are assumed until a flow view is attached. Both rects start at y 0 and are
      // barHeight tall, so padding is ignored. The bar is getWidth()/page wide and starts at
      // offset/page in float arithmetic: with a 480 px wide view, 3 views and offset 480 it spans
      // 160 to 320, the middle third.
      float page = 2.0F;
      if (flowView != null) {
         page = flowView.getViewCount();
      }
      // background
      canvas.drawRect(0F, 0F, getWidth(), barHeight, backPaint);
      // bar
      canvas.drawRect(offset / page, 0F, offset / page + getWidth()/page,
            barHeight, barPaint);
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
	      // Without an exact spec the width is padding plus the current width plus one, capped by
	      // the spec under AT_MOST.
	      width = getPaddingLeft() + getPaddingRight() + getWidth() + 1;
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
	      // Wraps the fixed 8 px bar plus vertical padding, truncated to int.
	      height = (int) (barHeight + getPaddingTop() + getPaddingBottom());
	      if (heightMode == MeasureSpec.AT_MOST) {
	         height = Math.min(height, heightSize);
	      }
	   }

	   setMeasuredDimension(width, height);

   }
}
