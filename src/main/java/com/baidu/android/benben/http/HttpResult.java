/*
 * Wraps one HttpResponse and reads its body on demand as text, JSON, raw bytes or a bitmap. Text
 * and JSON go through readText and readEntity, which decode with a caller-chosen charset (UTF-8 in
 * every public getter) rather than one from the headers. Bytes and bitmaps come through
 * EntityUtils. Each getter consumes the entity stream, so a streamed body yields its content only
 * once per result. Read and parse failures surface as ResponseException.
 */
package com.baidu.android.benben.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResult {
    private static Pattern htmlEntityPattern = Pattern.compile("&#([0-9]{3,5});");
    private final HttpResponse response;
    private boolean initialized = false;

    public HttpResult(HttpResponse response) {
        this.response = response;
    }

    /**
     * Both IllegalArgumentException from readEntity (no entity, or one too large) and I/O failures
     * become ResponseException.
     */
    private String readText(String encoding)
            throws ResponseException {
        String text;
        try {
            text = readEntity(this.response.getEntity(), encoding);
        } catch (IllegalArgumentException e) {
            throw new ResponseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        }
        return text;
    }

    private static String readEntity(HttpEntity entity, String encoding)
            throws IOException {
        // This is unchecked; readText wraps it in ResponseException.
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream instream = entity.getContent();
        // An entity with no content stream reads as an empty string rather than an error.
        if (instream == null) {
            return "";
        }
        // The length sizes the buffer and must fit an int, so a longer declared length is refused
        // before anything is read.
        if (entity.getContentLength() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
        }

        int i = (int) entity.getContentLength();
        // A negative length means unknown; HttpClient reports -1 when there is no Content-Length,
        // so the buffer starts at 4096 chars and grows as chunks of up to 1024 chars are appended.
        if (i < 0) {
            i = 4096;
        }
        // Decodes with the passed encoding whatever the Content-Type says; closing the reader in
        // finally also closes the entity stream.
        Reader reader = new BufferedReader(new InputStreamReader(instream, encoding));
        CharArrayBuffer buffer = new CharArrayBuffer(i);
        try {
            char[] tmp = new char[1024];
            int l;
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            reader.close();
        }
        return buffer.toString();
    }

    private JSONObject parseObject(String encoding)
            throws ResponseException {
        JSONObject json;
        // resp starts as null so the catch can print it. JSONException can only come from the
        // constructor, after the body is read, so the message ends with the full body text.
        String resp = null;
        try {
            resp = readText(encoding);
            json = new JSONObject(resp);
        } catch (JSONException je) {
            // The body already read is shown in the message.
            throw new ResponseException(je.getMessage() + ":" + resp, je);
        }
        return json;
    }

    private JSONArray parseArray(String encoding)
            throws ResponseException {
        JSONArray json;
        try {
            String resp = readText(encoding);
            json = new JSONArray(resp);
        } catch (Exception je) {
            throw new ResponseException(je.getMessage(), je);
        }
        return json;
    }

    public final byte[] getBytes()
            throws ResponseException {
        byte[] bytes;
        try {
            // Returns null rather than throwing when the response has no entity; getBitmap relies
            // on that.
            if (this.response.getEntity() != null) {
                bytes = EntityUtils.toByteArray(this.response.getEntity());
            } else {
                bytes = null;
            }
        } catch (IllegalStateException e) {
            throw new ResponseException(e.getMessage(), e);
        } catch (IOException e) {
            throw new ResponseException(e.getMessage(), e);
        }
        return bytes;
    }

    public final Bitmap getBitmap()
            throws ResponseException {
        byte[] bytes = getBytes();

        // Null without a body; BitmapFactory returns null for bytes it cannot decode.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public final JSONArray getJsonArray()
            throws ResponseException {
        return parseArray("UTF-8");
    }

    public final JSONObject getJsonObject()
            throws ResponseException {
        return parseObject("UTF-8");
    }

    public final String getText()
            throws ResponseException {
        return readText("UTF-8");
    }
}
