/*
 * Declares a final class with no fields or methods.
 */
package com.baidu.android.benben.http;

public final class Constants {
}
