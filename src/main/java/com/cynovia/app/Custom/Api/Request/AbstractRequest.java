/*
 * Describes a call for DynamicRequest: its URL, HTTP method, form parameters and reply Type.
 */
package com.cynovia.app.Custom.Api.Request;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class AbstractRequest {
    public abstract String getUrl();

    public abstract Type getResponseType();

    public abstract Map<String, String> getParameters();

    public abstract int getMethod();
}
