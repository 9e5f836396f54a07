/*
 * Wraps a failure while reading or parsing a response body, keeping the cause.
 */
package com.baidu.android.benben.http;

public final class ResponseException
        extends ApiException {
    public ResponseException(String message, Exception cause) {
        super(message, cause);
    }
}
