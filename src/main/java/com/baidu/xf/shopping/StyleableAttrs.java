package com.baidu.xf.shopping;

/**
 * Fixed groups of attribute ids. The two that a view reads are named after it; the others, read
 * by nothing, only by their length (the two single-element arrays differ only in their value).
 */
public final class StyleableAttrs {

    public static final int[] thirteenAttrIds = {
        2130771968, 2130771969, 2130771970,
        2130771971, 2130771972, 2130771973,
        2130771974, 2130771975, 2130771976,
        2130771977, 2130771978, 2130771979, 2130771980
    };
    
    public static final int[] circleFlowIndicatorAttrIds = {
        2130771987, 2130771988, 2130771989,
        2130771990, 2130771991, 2130771992,
        2130771993
    };
    
    public static final int[] barFlowIndicatorAttrIds = {
        2130771984, 2130771985
    };

    public static final int[] singleAttrIdB = {
        2130771986
    };

    public static final int[] singleAttrId = {
        2130771983
    };
}
