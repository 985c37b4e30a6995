/*
 * Callbacks from DynamicRequest: onStart on send, then onResponse or onError.
 */
package com.cynovia.app.Custom.Api;

import com.android.volley.VolleyError;

public interface OnRequestStateChange<T> {
    void onStart();

    void onResponse(T response);

    void onError(VolleyError error);
}
