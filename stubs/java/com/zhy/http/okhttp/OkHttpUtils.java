// Stand-in for the OkHttpUtils library: only what GameHub calls.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private OkHttpClient client;

    /**
     * Each call replaces the client; OkHttpUtils keeps the first.
     */
    public static OkHttpUtils initClient(OkHttpClient client) {
        INSTANCE.client = client;
        return INSTANCE;
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
