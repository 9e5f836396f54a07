/*
 * Empty final class with no members; it holds no state and does nothing.
 */
package com.baidu.xf.shopping;

public final class ShoppingPlaceholder {
}
