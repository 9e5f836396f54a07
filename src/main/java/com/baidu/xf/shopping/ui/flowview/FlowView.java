/*
 * Lays out the adapter's views as full-size pages side by side and scrolls between them by touch.
 * setAdapter builds the pages once, and onMeasure and onLayout size each page to the view and
 * place page i at i times the width. Touch goes through onInterceptTouchEvent, which claims a
 * sideways drag, then onTouchEvent, which scrolls with the finger and picks a page on release.
 * snapToPage records that page and starts the Scroller, and SnapRunnable animates it frame by
 * frame. Every scroll offset goes to the indicator, and page choices go to the listener.
 */
package com.baidu.xf.shopping.ui.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * 横向翻页的视图，每一页占满整个宽度
 * <p>
 * Each adapter item is one page. A swipe or fling moves one page; a slower drag settles on the page
 * that shows more than half. The listener hears onFlowSelected(page, 0) when a swipe settles on a
 * new page, and onFlowSelected(last, 1) when the user swipes forward past the last page.
 */
public class FlowView extends ViewGroup {

   // 翻页所需的最小速度，单位 dp/s
   private static final int SNAP_VELOCITY = 400;

   private FlowIndicator indicator;
   private FlowViewListener listener;

   private final Scroller scroller;
   /**
    * One shared instance, so removeCallbacks in snapToPage can drop a pending frame before posting
    * it again.
    */
   private final Runnable snapRunnable = new SnapRunnable();
   private VelocityTracker velocityTracker;
   private final int touchSlop;
   private final int snapVelocity;
   private final int maximumVelocity;

   /**
    * The page the view rests on or is settling toward; only setAdapter and snapToPage change it.
    */
   private int currentPage = 0;
   private float lastMotionX;
   private boolean dragging = false;

   public FlowView(Context context, AttributeSet attrs) {
      super(context, attrs);
      scroller = new Scroller(context);
      ViewConfiguration configuration = ViewConfiguration.get(context);
      touchSlop = configuration.getScaledTouchSlop();
      maximumVelocity = configuration.getScaledMaximumFlingVelocity();
      // Converts 400 dp/s to pixels per second, the unit the VelocityTracker reports; for example,
      // 800 on a density of 2.
      snapVelocity = (int) (SNAP_VELOCITY * context.getResources().getDisplayMetrics().density);
   }

   /**
    * Builds one page per item and goes back to the first page.
    */
   public void setAdapter(Adapter adapter) {
      // Old pages are dropped first, and getView gets null, so the adapter has no view to reuse
      // and builds each page anew.
      removeAllViews();
      for (int i = 0; i < adapter.getCount(); i++) {
         addView(adapter.getView(i, null, this));
      }
      currentPage = 0;
      // Stopping the scroller ends a running snap, because SnapRunnable stops once
      // computeScrollOffset returns false, so the view stays on page 0.
      scroller.forceFinished(true);
      scrollTo(0, 0);
      if (listener != null) {
         listener.onFlowReset();
      }
      if (indicator != null) {
         indicator.onFlowUpdate();
      }
   }

   /**
    * 页数
    */
   public int getViewCount() {
      return getChildCount();
   }

   /**
    * The indicator learns of this view at once, then follows every scroll.
    */
   public void setIndicator(FlowIndicator indicator) {
      this.indicator = indicator;
      // indicator must not be null, since it is called right away.
      indicator.setFlowView(this);
   }

   public void setListener(FlowViewListener listener) {
      this.listener = listener;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Every page is exactly as large as the view.
      int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
      int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
      for (int i = 0; i < getChildCount(); i++) {
         getChildAt(i).measure(childWidthSpec, childHeightSpec);
      }
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Pages sit side by side: page i starts at i * width.
      int childLeft = 0;
      for (int i = 0; i < getChildCount(); i++) {
         View child = getChildAt(i);
         child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
         childLeft += child.getMeasuredWidth();
      }
      if (changed) {
         // A new width moves the current page to its new offset.
         scroller.forceFinished(true);
         // For example, on page 2 a width change from 480 to 800 moves the scroll from 960 to
         // 1600.
         scrollTo(currentPage * getWidth(), 0);
         if (indicator != null) {
            indicator.onFlowUpdate();
         }
      }
   }

   @Override
   protected void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      if (indicator != null) {
         // Fires for drags, snap frames and scrollTo calls alike, so the indicator follows all
         // three.
         indicator.onFlowOffset(l);
      }
   }

   /**
    * Takes the gesture from the pages once it has moved sideways more than the touch slop.
    */
   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Returning true takes the rest of the gesture from the page under the finger; returning
      // false lets the page keep it.
      switch (ev.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            lastMotionX = ev.getX();
            // A touch while the view is still settling grabs it at once.
            dragging = !scroller.isFinished();
            break;
         case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
               dragging = true;
            }
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
      }
      return dragging;
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      // The tracker lives for one gesture: it is made on the first event and recycled in endDrag.
      if (velocityTracker == null) {
         velocityTracker = VelocityTracker.obtain();
      }
      velocityTracker.addMovement(ev);
      final float x = ev.getX();

      switch (ev.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
               scroller.abortAnimation();
            }
            lastMotionX = x;
            break;
         case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves left, which scrolls toward later pages.
            int deltaX = (int) (lastMotionX - x);
            // The slop check is repeated here because events also reach onTouchEvent without
            // interception, when no page consumed the down.
            if (!dragging && Math.abs(deltaX) > touchSlop) {
               dragging = true;
            }
            if (dragging) {
               lastMotionX = x;
               scrollBy(deltaX, 0);
            }
            break;
         case MotionEvent.ACTION_UP:
            if (dragging) {
               // Gives pixels per second, capped at the system's maximum fling speed; a positive
               // value means the finger moved right.
               velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
               int velocityX = (int) velocityTracker.getXVelocity();
               int page;
               if (velocityX > snapVelocity) {
                  // 向右快速滑动，回到上一页
                  page = currentPage - 1;
               } else if (velocityX < -snapVelocity) {
                  // 向左快速滑动，进入下一页
                  page = currentPage + 1;
               } else {
                  // Rounds to the nearest page. With width 480, scroll 700 gives (700 + 240) / 480
                  // = 1 and scroll 730 gives 2. floorDiv also rounds negative sums down, so a pull
                  // far left of page 0 gives -1, which snapToPage clamps to 0.
                  page = Math.floorDiv(getScrollX() + getWidth() / 2, getWidth());
               }
               snapToPage(page);
            }
            endDrag();
            break;
         case MotionEvent.ACTION_CANCEL:
            if (dragging) {
               // A cancelled drag returns to the page it started from.
               snapToPage(currentPage);
            }
            endDrag();
            break;
      }
      return true;
   }

   private void endDrag() {
      dragging = false;
      velocityTracker.recycle();
      velocityTracker = null;
   }

   /**
    * Settles on the given page. Past the last page the listener hears (last, 1) and the view
    * springs back to the last page; before the first it springs back to the first.
    */
   private void snapToPage(int page) {
      int last = getChildCount() - 1;
      // Reached only when going forward past the end, for example a fling left on the last page;
      // the listener hears this before the clamp.
      if (page > last) {
         if (listener != null) {
            listener.onFlowSelected(last, 1);
         }
         page = last;
      }
      if (page < 0) {
         page = 0;
      }
      // Computed before currentPage is overwritten, so a spring back to the same page reports
      // nothing.
      boolean changed = page != currentPage;
      currentPage = page;
      // The distance left to the target. For example, page 2 at width 480 from scroll 1000 gives
      // 960 - 1000 = -40.
      int delta = page * getWidth() - getScrollX();
      scroller.startScroll(getScrollX(), 0, delta, 0);
      removeCallbacks(snapRunnable);
      // Dropping a pending frame first keeps two runnables from advancing the same animation.
      postOnAnimation(snapRunnable);
      if (changed && listener != null) {
         listener.onFlowSelected(page, 0);
      }
   }

   /**
    * Moves the view one animation frame towards the page chosen by snapToPage.
    */
   private final class SnapRunnable implements Runnable {
      @Override
      public void run() {
         // computeScrollOffset returns false once the animation is done or was stopped, which ends
         // the frame loop.
         if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postOnAnimation(this);
         }
      }
   }
}
