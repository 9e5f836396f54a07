package com.baidu.xf.shopping.ui.seekbar;

/**
 * 数值类型，使滑动区域返回与边界相同类型的值
 */
enum NumberType {
    INTEGER;

    /**
     * Picks the type of the given value.
     *
     * @throws IllegalArgumentException for any other Number class
     */
    static NumberType fromNumber(Number value) {
        if (value instanceof Integer) {
            return INTEGER;
        }
        throw new IllegalArgumentException("Number class '" + value.getClass().getName()
                + "' is not supported");
    }

    /**
     * Converts back to this type, rounding to the nearest value, e.g. 199.6 gives Integer 200.
     */
    Number toNumber(double value) {
        return Integer.valueOf((int) Math.round(value));
    }
}
