package com.baidu.xf.shopping.ui.flowview;

/**
 * FlowView 的页面指示器
 */
public interface FlowIndicator {

   /**
    * Called when the pages or the layout of the flow view change.
    */
   void onFlowUpdate();

   /**
    * Called on every scroll with the total horizontal offset in pixels, e.g. 960 on the third page
    * of a 480 wide view.
    */
   void onFlowOffset(int xOffset);

   /**
    * Progress-style reporting; FlowView reports offsets only and does not call this.
    */
   void onFlowProgress(int direction, int progress);

   /**
    * Called once, when the indicator is attached to the flow view.
    */
   void setFlowView(FlowView view);
}
