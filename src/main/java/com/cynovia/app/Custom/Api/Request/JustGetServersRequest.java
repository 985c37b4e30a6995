/*
 * Describes a POST to the just-get-servers endpoint that carries only the user hash, with the
 * reply parsed as JustGetServersResponse.
 */
package com.cynovia.app.Custom.Api.Request;

import com.lanritro.vpn.Custom.Api.ApiConstants;
import com.android.volley.Request;
import com.cynovia.app.Custom.Api.WebServiceType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JustGetServersRequest extends AbstractRequest {

    private String userHash;

    public JustGetServersRequest(String userHash) {
        this.userHash = userHash;
    }

    @Override
    public String getUrl() {
        return ApiConstants.JUST_GET_SERVERS();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.JustGetServersResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        // A one-entry map is never empty, so DynamicRequest.getParams always returns it instead of
        // the default, even when userHash is null.
        params.put("userHash", userHash);
        return params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
