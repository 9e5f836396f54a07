/*
 * HttpRequester throws it for 500, 502 and 503 replies, with the status code.
 */
package com.baidu.android.benben.http;

public final class ServerException
        extends ApiException {
    public ServerException(String message, int statusCode) {
        super(message, statusCode);
    }
}
