package com.baidu.android.benben.http;

/**
 * Without a status code, for example after transport or parse failures, statusCode stays -1.
 */
public class ApiException
        extends Exception {
    /**
     * It's hold by the exception if the excetion is thrown with status code.
     */
    private int statusCode = -1;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ApiException(String message, Exception cause) {
        super(message, cause);
    }
}
