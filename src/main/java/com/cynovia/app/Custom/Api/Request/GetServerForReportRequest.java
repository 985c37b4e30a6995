/*
 * Describes a POST to the get-server-for-report endpoint with no form fields; the reply is parsed
 * as GetServerForReportResponse.
 */
package com.cynovia.app.Custom.Api.Request;

import com.lanritro.vpn.Custom.Api.ApiConstants;
import com.android.volley.Request;
import com.cynovia.app.Custom.Api.WebServiceType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GetServerForReportRequest extends AbstractRequest {

    @Override
    public String getUrl() {
        return ApiConstants.GET_SERVER_FOR_REPORT();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.GetServerForReportResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        // An empty map makes DynamicRequest.getParams fall back to Volley's default instead of
        // building a form body.
        return new HashMap<>();
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
