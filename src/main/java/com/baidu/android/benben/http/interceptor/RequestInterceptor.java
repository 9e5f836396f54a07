/*
 * Adds an Accept-Charset header to every outgoing request; addHeader appends, so a request that
 * already carries that header gets a second one.
 */
package com.baidu.android.benben.http.interceptor;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for UTF-8 text, the charset HttpResult decodes every body with. No content encoding is
 * requested, so bodies arrive plain whether or not the client also has a ResponseInterceptor.
 */
public class RequestInterceptor implements HttpRequestInterceptor {
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        // Runs for each request the client sends, before the request goes out.
        request.addHeader("Accept-Charset", "UTF-8");
    }
}
