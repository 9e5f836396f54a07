/*
 * Decides after each I/O failure whether HttpClient should execute a request again. HttpRequester
 * installs it with the AppConfig limit. The checks run in order, so reaching the limit stops
 * retries whatever the exception.
 */
package com.baidu.android.benben.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler
        implements HttpRequestRetryHandler {
    final HttpRequester outer;
    final int maxRetries;

    RetryHandler(HttpRequester outer, int maxRetries) {
        this.outer = outer;
        this.maxRetries = maxRetries;
    }

    public final boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        boolean shouldRetry;

        // executionCount counts the attempts already made, starting at 1. With maxRetries 3,
        // failures after attempts 1 and 2 may retry and the third stops, so there are at most 3
        // executions; 0 or 1 allows no retry.
        if (executionCount >= this.maxRetries) {
            shouldRetry = false;
        } else if ((exception instanceof NoHttpResponseException)) {
            shouldRetry = true;
        } else if ((exception instanceof SSLHandshakeException)) {
            shouldRetry = false;
        } else {
            // Other I/O errors retry only requests that carry no body, so a POST is not resent; a
            // missing http.request attribute counts as having no body.
            HttpRequest request = (HttpRequest) context.getAttribute("http.request");
            shouldRetry = !(request instanceof HttpEntityEnclosingRequest);
        }

        return shouldRetry;
    }
}
