/*
 * Exception for a refused request that carries the HTTP status code; AuthException extends it.
 */
package com.baidu.android.benben.http;

public class ForbiddenException
        extends ApiException {
    public ForbiddenException(String message, int statusCode) {
        super(message, statusCode);
    }
}
