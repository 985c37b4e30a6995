/*
 * Describes a POST that sends the user hash and an FCM token to the register-FCM-token endpoint,
 * with the reply parsed as RegisterFcmTokenResponse.
 */
package com.cynovia.app.Custom.Api.Request;

import com.lanritro.vpn.Custom.Api.ApiConstants;
import com.android.volley.Request;
import com.cynovia.app.Custom.Api.WebServiceType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RegisterFcmTokenRequest extends AbstractRequest {

    private String userHash;
    private String fcmToken;

    public RegisterFcmTokenRequest(String userHash, String fcmToken) {
        this.userHash = userHash;
        this.fcmToken = fcmToken;
    }

    @Override
    public String getUrl() {
        return ApiConstants.REGISTER_FCM_TOKEN();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.RegisterFcmTokenResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        // The user hash goes under the key hash, not userHash as in GetServersRequest and
        // JustGetServersRequest.
        params.put("hash", userHash);
        params.put("fcmToken", fcmToken);
        return params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
