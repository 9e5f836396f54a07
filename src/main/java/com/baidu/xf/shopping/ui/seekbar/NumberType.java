package com.baidu.xf.shopping.ui.seekbar;

/**
 * 数值类型，使滑动区域返回与边界相同类型的值
 */
enum NumberType {
    INTEGER, LONG, FLOAT, DOUBLE;

    /**
     * Picks the type of the given value.
     *
     * @throws IllegalArgumentException for any other Number class
     */
    static NumberType fromNumber(Number value) {
        if (value instanceof Integer) {
            return INTEGER;
        }
        if (value instanceof Long) {
            return LONG;
        }
        if (value instanceof Float) {
            return FLOAT;
        }
        if (value instanceof Double) {
            return DOUBLE;
        }
        throw new IllegalArgumentException("Number class '" + value.getClass().getName()
                + "' is not supported");
    }

    /**
     * Converts back to this type; whole-number types round to the nearest value, e.g. 199.6 gives
     * Integer 200.
     */
    Number toNumber(double value) {
        switch (this) {
            case INTEGER:
                return Integer.valueOf((int) Math.round(value));
            case LONG:
                return Long.valueOf(Math.round(value));
            case FLOAT:
                return Float.valueOf((float) value);
            default:
                return Double.valueOf(value);
        }
    }
}
