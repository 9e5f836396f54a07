package com.baidu.xf.shopping.ui.flowview;

/**
 * 监听 FlowView 的页面选择
 */
public interface FlowViewListener {

   /**
    * Called when a swipe settles on a page. index is 0 when the page was reached, and 1 when the
    * user swiped forward past the last page (position is then the last page).
    */
   void onFlowSelected(int position, int index);

   /**
    * Called when a new adapter puts the view back on its first page.
    */
   void onFlowReset();
}
