/*
 * Wraps an AbstractRequest in a Volley request and reports its progress through
 * OnRequestStateChange. The constructor copies the method, URL, parameters and response Type from
 * the AbstractRequest. send queues the request and fires onStart; Volley then calls getParams for
 * the body and parseNetworkResponse to turn the body into the Type, and finishes with
 * deliverResponse or parseNetworkError. No Volley error listener is given to the superclass, so
 * errors reach onError only through callListener.
 */
package com.cynovia.app.Custom.Api;

import android.content.Context;
import android.os.Handler;

import com.lanritro.vpn.Custom.Helper.Lg;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cynovia.app.ConfigReader;
import com.cynovia.app.Custom.Api.Request.AbstractRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public class DynamicRequest<T> extends Request<T> {
    private final String TAG = DynamicRequest.class.getSimpleName();

    private Context context;
    private OnRequestStateChange onRequestStateChange;
    private Map<String, String> params;
    private Type classType;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the request; that
     * thread must have a Looper, and onError runs on it.
     */
    private Handler handler = new Handler();
    private RequestQueue requestQueue;

    public DynamicRequest(Context context, AbstractRequest request, OnRequestStateChange onRequestStateChange) {
        super(request.getMethod(), request.getUrl(), null);
        this.context = context;
        this.classType = request.getResponseType();
        this.onRequestStateChange = onRequestStateChange;
        this.params = request.getParameters();
        Lg.WS("url : " + request.getUrl());
        // A 15 s first timeout and 3 retries give up to 4 attempts; after each failure Volley adds
        // timeout × multiplier, so the timeouts run 15, 30, 60 and 120 s.
        setRetryPolicy(new DefaultRetryPolicy(
                15 * 1000,
                3,
                1.0f));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley calls this once the request has failed, so onError is raised from here.
        callListener(volleyError);
        return super.parseNetworkError(volleyError);
    }

    public void callListener(final VolleyError volleyError) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                volleyError.printStackTrace();
                if (onRequestStateChange != null) {
                    onRequestStateChange.onError(volleyError);
                }
            }
        });
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            final Gson gson = new Gson();
            // The charset comes from the Content-Type header; when the header gives none, Volley
            // uses ISO-8859-1.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Lg.WS(json);
            // Every body goes through ConfigReader.modifyConfig before it is returned or parsed.
            json = ConfigReader.modifyConfig(json);
            // This compares by identity, so only the STRING constant (or that same Type object)
            // skips Gson and returns the text as it is.
            if (classType == WebServiceType.STRING)
                return (Response<T>) Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
            // Gson builds an instance of classType; a body that does not match raises
            // JsonSyntaxException, which is handled below.
            return Response.success(
                    gson.fromJson(json, classType),
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Parse failures go out as Response.error, not through parseNetworkError, so
            // callListener is called for them here.
            ParseError error = new ParseError(e);
            callListener(error);
            return Response.error(error);
        }

    }

    @Override
    protected void deliverResponse(T response) {
        if (onRequestStateChange != null)
            onRequestStateChange.onResponse(response);
    }

    public void send() {
        Lg.WS("Parameters : " + new Gson().toJson(params));
        // onStart fires after the request is queued, on the thread that called send.
        HttpClient.getInstance().addToRequestQueue(this, TAG);
        if (onRequestStateChange != null)
            onRequestStateChange.onStart();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map as the POST body; a null or empty map falls back to the
        // superclass value.
        if (params != null && params.size() > 0)
            return params;
        else
            return super.getParams();
    }
}
