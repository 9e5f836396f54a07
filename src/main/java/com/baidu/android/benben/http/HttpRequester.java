/*
 * Sends HTTP requests through one pooled Apache HttpClient and turns non-200 status codes into
 * exceptions. A requester is built, then configured by chained calls that change the shared
 * client: interceptors, user agent, timeouts and retry. It is then used through get or request.
 * request builds a GET, POST or DELETE from the URL, adds any stored headers, executes it and
 * wraps the response in HttpResult. Only status 200 returns normally; every other code throws an
 * ApiException subtype, which is rethrown unchecked.
 */
package com.baidu.android.benben.http;

import com.baidu.android.benben.config.AppConfig;
import com.baidu.android.benben.http.interceptor.RequestInterceptor;
import com.baidu.android.benben.http.interceptor.ResponseInterceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpRequester {
    private CookieStore cookieStore;
    /**
     * One client serves every request; the configuration methods change its params and
     * interceptors in place.
     */
    private DefaultHttpClient httpClient;
    /**
     * Only read in request: when non-null, each entry becomes a request header, and keys and
     * values must be Strings.
     */
    private Map headers;

    /**
     * The pool allows at most 10 connections in total, and the thread-safe manager lets one
     * requester serve several threads. Plain http is bound to port 80, and https, using the
     * default SSL socket factory, to 443. The params start as HTTP/1.1.
     */
    public HttpRequester() {
        BasicHttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, 10);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);

        this.cookieStore = new BasicCookieStore();
        this.httpClient = new DefaultHttpClient(connManager, params);
    }

    /**
     * Joins the pairs in list order as name=value separated by &; an empty list gives "". Every
     * element must be a BasicNameValuePair or the cast fails. With a null encoding, names and
     * values are appended raw. Otherwise both go through URLEncoder, so [(q, a b), (n, 1)] with
     * UTF-8 gives "q=a+b&n=1". An unknown encoding name becomes an ApiException.
     */
    public static String buildQueryString(List params, String encoding) throws ApiException {
        StringBuffer queryString = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            if (i != 0) {
                queryString.append("&");
            }
            if (encoding == null) {
                queryString.append(((BasicNameValuePair) params.get(i)).getName()).
                        append("=").append(((BasicNameValuePair) params.get(i)).getValue());
                continue;
            }
            try {
                queryString.append(URLEncoder.encode(((BasicNameValuePair) params.get(i)).getName(), encoding)).
                        append("=").
                        append(URLEncoder.encode(((BasicNameValuePair) params.get(i)).getValue(), encoding));
            } catch (UnsupportedEncodingException e) {
                throw new ApiException(e.getMessage(), e);
            }
        }
        return queryString.toString();
    }

    /**
     * Each call adds one more interceptor instance to the client, so repeated calls make it run
     * several times per request; returns this for chaining.
     */
    public final HttpRequester withRequestInterceptor() {
        this.httpClient.addRequestInterceptor(new RequestInterceptor());
        return this;
    }

    /**
     * Same as withRequestInterceptor, for responses: each call adds another ResponseInterceptor.
     */
    public final HttpRequester withResponseInterceptor() {
        this.httpClient.addResponseInterceptor(new ResponseInterceptor());
        return this;
    }

    /**
     * A null argument falls back to the AppConfig user agent; the value is set on the client
     * params, so it applies to every later request.
     */
    public final HttpRequester setUserAgent(String userAgent) {
        String ua = userAgent == null ? AppConfig.getInstance().getUserAgent() : userAgent;
        httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, ua);
        return this;
    }

    /**
     * Reads the connect timeout, socket timeout and retry limit from AppConfig;
     * HttpConnectionParams takes the timeouts in milliseconds. The limit caps total executions,
     * not extra attempts.
     */
    public final HttpRequester withTimeoutsAndRetry() {
        int connTimeout = AppConfig.getInstance().getConnectionTimeout();
        int soTimeout = AppConfig.getInstance().getSocketTimeout();
        int retryCount = AppConfig.getInstance().getMaxRetries();
        HttpConnectionParams.setConnectionTimeout(this.httpClient.getParams(), connTimeout);
        HttpConnectionParams.setSoTimeout(this.httpClient.getParams(), soTimeout);
        this.httpClient.setHttpRequestRetryHandler(new RetryHandler(this, retryCount));
        return this;
    }

    /**
     * Only POST and DELETE, matched case-insensitively, are recognised; any other string, such as
     * PUT, yields a GET, and postParams and charset are then ignored. For POST, the params become
     * a form-encoded body in the given charset, or no body when postParams is null. An unsupported
     * charset surfaces as an ApiException.
     */
    private static HttpUriRequest createRequest(
            String method, URI uri, ArrayList postParams, String charset) throws ApiException {
        HttpUriRequest request;
        if (method.equalsIgnoreCase("POST")) {
            HttpPost post = new HttpPost(uri);
            // Turns off the Expect: 100-continue handshake, so the form body goes out with the
            // headers instead of waiting for an interim reply.
            post.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

            try {
                post.setEntity(postParams != null ? new UrlEncodedFormEntity(postParams, charset) : null);
            } catch (IOException e) {
                throw new ApiException(e.getMessage(), e);
            }

            request = post;
        } else if (method.equalsIgnoreCase("DELETE")) {
            request = new HttpDelete(uri);
        } else {
            request = new HttpGet(uri);
        }

        return request;
    }

    /**
     * A malformed URL becomes an ApiException with a fixed message and no cause attached.
     */
    private static URI toUri(String url) throws ApiException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new ApiException("Invalid URL.");
        }

        return uri;
    }

    /**
     * Shorthand for a GET with no body, using UTF-8.
     */
    public final HttpResult get(String url) {
        return request(url, null, "GET", "UTF-8");
    }

    public final HttpResult request(String url, ArrayList postParams, String method, String charset) {
        try {
            HttpResult result;
            HttpUriRequest request = createRequest(method, toUri(url), postParams, charset);

            if (headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    request.addHeader((String) entry.getKey(), (String) entry.getValue());
                }
            }

            HttpResponse response;
            try {
                response = httpClient.execute(request);
                result = new HttpResult(response);
            } catch (ClientProtocolException e) {
                throw new ApiException(e.getMessage(), e);
            } catch (IOException e) {
                throw new ApiException(e.getMessage(), e);
            }

            // When execute yields no response, the wrapped result is returned without any status
            // check.
            if (response == null)
                return result;

            int sc = response.getStatusLine().getStatusCode();
            StringBuilder lb = new StringBuilder();
            String error;
            // Picks a fixed description for known error codes; 304 and any unlisted code,
            // including 200, get an empty one.
            switch (sc) {
                case HttpStatus.SC_BAD_REQUEST:
                    error = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
                    break;
                case HttpStatus.SC_NOT_MODIFIED:
                    error = "";
                    break;
                case HttpStatus.SC_UNAUTHORIZED:
                    error = "Authentication credentials were missing or incorrect.";
                    break;
                case HttpStatus.SC_FORBIDDEN:
                    error = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
                    break;
                case HttpStatus.SC_NOT_ACCEPTABLE:
                    error = "Returned by the Search API when an invalid format is specified in the request.";
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    error = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
                    break;
                case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                    error = "Something is broken.  Please post to the group so the Weibo team can investigate.";
                    break;
                case HttpStatus.SC_BAD_GATEWAY:
                    error = "server is down or being upgraded.";
                    break;
                case HttpStatus.SC_SERVICE_UNAVAILABLE:
                    error = "Service Unavailable: The servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
                    break;
                default:
                    error = "";
                    break;
            }
            // The message is the code, a colon, the text and a newline. For example, 404 gives
            // "404:The URI requested is invalid..." and a newline, while 304 gives just "304:" and
            // a newline.
            error = lb.append(sc + ":" + error).append("\n").toString();
            // Only 200 returns the result. 401 throws AuthException with the body appended. 403
            // throws ForbiddenException, and 500, 502 and 503 throw ServerException, both without
            // the body. 304, 400, 404, 406 and every other code, including 2xx codes such as 204,
            // throw ApiException with the body. Reading the body through getText can itself throw
            // ResponseException, which then takes the place of the status error.
            switch (sc) {
                case HttpStatus.SC_OK:
                    break;
                case HttpStatus.SC_FORBIDDEN:
                    throw new ForbiddenException(error, sc);
                case HttpStatus.SC_UNAUTHORIZED:
                    throw new AuthException(error + result.getText(), sc);
                case HttpStatus.SC_NOT_MODIFIED:
                case HttpStatus.SC_BAD_REQUEST:
                case HttpStatus.SC_NOT_FOUND:
                case HttpStatus.SC_NOT_ACCEPTABLE:
                    throw new ApiException(error + result.getText(), sc);
                case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                case HttpStatus.SC_BAD_GATEWAY:
                case HttpStatus.SC_SERVICE_UNAVAILABLE:
                    throw new ServerException(error, sc);
                default:
                    throw new ApiException(error + result.getText(), sc);
            }

            return result;
        } catch (ApiException e) {
            // request declares no checked exceptions, so callers can only catch these errors
            // through Exception or Throwable. The compiler rejects a catch of ApiException around
            // a call that does not declare it.
            throw HttpRequester.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
