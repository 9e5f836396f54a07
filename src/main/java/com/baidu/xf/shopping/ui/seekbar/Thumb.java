/*
 * Names which of RangeSeekBar's two thumbs a touch is holding.
 */
package com.baidu.xf.shopping.ui.seekbar;

/** 按钮 */
enum Thumb {
    MIN, MAX;
}
