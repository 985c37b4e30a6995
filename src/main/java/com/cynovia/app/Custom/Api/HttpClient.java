/*
 * Hands out one lazily created Volley RequestQueue to every caller through a synchronized
 * getInstance; the queue is built on the static context of the lanritro MyApplication, which must
 * be set before the first call.
 */
package com.cynovia.app.Custom.Api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanritro.vpn.Custom.Application.MyApplication;

/**
 * One Volley queue for the whole process, on the application context.
 */
public class HttpClient {
    private static HttpClient httpClient;
    private RequestQueue requestQueue;

    private HttpClient() {
        requestQueue = Volley.newRequestQueue(MyApplication.context.getApplicationContext());
    }

    public static synchronized HttpClient getInstance() {
        if (httpClient == null)
            httpClient = new HttpClient();

        return httpClient;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets Volley's cancelAll(tag) drop every request queued under it at once.
        request.setTag(tag);
        requestQueue.add(request);
    }
}
