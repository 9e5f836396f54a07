/*
 * Signals a 401 reply; because it extends ForbiddenException, a catch for 403 errors also catches
 * it.
 */
package com.baidu.android.benben.http;

public final class AuthException
        extends ForbiddenException {
    public AuthException(String message, int statusCode) {
        super(message, statusCode);
    }
}
