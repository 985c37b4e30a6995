/*
 * Describes a POST to the report-server-statuses endpoint that sends the hash, status and operator
 * given to the constructor as three form fields, with the reply parsed as
 * ReportServerStatusesResponse.
 */
package com.cynovia.app.Custom.Api.Request;

import com.lanritro.vpn.Custom.Api.ApiConstants;
import com.android.volley.Request;
import com.cynovia.app.Custom.Api.WebServiceType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ReportServerStatusesRequest extends AbstractRequest {

    private String hash;
    private String status;
    private String operator;

    public ReportServerStatusesRequest(String hash, String status, String operator) {
        this.hash = hash;
        this.status = status;
        this.operator = operator;
    }

    @Override
    public String getUrl() {
        return ApiConstants.REPORT_SERVER_STATUSES();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.ReportServerStatusesResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("hash", hash);
        params.put("status", status);
        // The operator is sent under the key oprtr; the server must expect these exact key
        // strings.
        params.put("oprtr", operator);
        return params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
