package com.baidu.xf.shopping.ui.seekbar;

/**
 *
 * 可以用来监听RangeSeekBar的范围的监听器. <p>
 * 如果最小值或最大值的变化超过整个范围的1%, 或者手指抬起时, 会回调onRangeChanged(Object min, Object max)
 *
 */
public interface OnRangeChangeListener {

    /**
     * 获取最新的气泡值
     *
     * @param min Current minimum value
     * @param max Current maximum value
     */
    void onRangeChanged(final Object min, final Object max);
}
