/*
 * Replaces a gzip-encoded response entity with a wrapper that unpacks the bytes as they are read,
 * so later code reads the body as if it had been sent plain.
 */
package com.baidu.android.benben.http.interceptor;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks a body that the server sent gzip-encoded, so readers always see plain bytes.
 */
public class ResponseInterceptor implements HttpResponseInterceptor {
    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
        HttpEntity entity = response.getEntity();
        // A response with no entity, or with any encoding other than gzip, is left as it is.
        if (entity != null) {
            Header encoding = entity.getContentEncoding();
            if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                response.setEntity(new GzipDecompressingEntity(entity));
            }
        }
    }
}
