/*
 * Holds fixed HTTP and image-cache settings behind a lazily created singleton; getInstance is
 * synchronized, so concurrent first calls share one instance, and every getter returns a constant.
 */
package com.baidu.android.benben.config;

/**
 * Settings of the HTTP clients and the image cache.
 */
public final class AppConfig {
    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; U; Android) AppleWebKit/533.1 (KHTML, like Gecko) Mobile Safari/533.1";
    }

    /** In milliseconds. */
    public int getConnectionTimeout() {
        // 20000 ms is 20 seconds to open a connection.
        return 20000;
    }

    /** In milliseconds. */
    public int getSocketTimeout() {
        // 30000 ms is 30 seconds of waiting for data on an open socket.
        return 30000;
    }

    /** Total attempts, the first one included. */
    public int getMaxRetries() {
        return 3;
    }

    /**
     * Name of the image cache: its directories on external storage and its table in image.db.
     */
    public String getCacheSubDir() {
        return "image";
    }
}
