/*
 * Describes a POST to the get-servers endpoint that sends the user hash plus device details from a
 * UserInsertRequest, with the reply parsed as GetServersResponse. The device values are read when
 * getParameters is called, not in the constructor.
 */
package com.cynovia.app.Custom.Api.Request;

import com.lanritro.vpn.Custom.Api.ApiConstants;
import com.android.volley.Request;
import com.cynovia.app.Custom.Api.WebServiceType;
import com.cynovia.app.Custom.Model.UserInsertRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GetServersRequest extends AbstractRequest {

    private String userHash;
    private UserInsertRequest userInsertReq;

    public GetServersRequest(String userHash, UserInsertRequest userInsertReq) {
        this.userHash = userHash;
        this.userInsertReq = userInsertReq;
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_SERVERS();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.GetServersResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("userHash", userHash);
        // userInsertReq must not be null by the time the parameters are asked for; each getter's
        // value goes out under the exact key shown.
        params.put("AndroidId", userInsertReq.getAndroidId());
        params.put("CellphoneBrand", userInsertReq.getCellphoneBrand());
        params.put("CellphoneModel", userInsertReq.getCellphoneModel());
        params.put("InstallationSource", userInsertReq.getInstallationSource());
        // Concatenating with an empty string turns the version code into text, so 42 becomes "42".
        params.put("ApplicationVersionCode", "" + userInsertReq.getApplicationVersionCode());
        return params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
