/*
 * Describes a POST to the connection-report endpoint, with the reply parsed as
 * ConnectionReportResponse. It carries the user hash, the group hash and one
 * ConnectionRequestReport for each ConnectionRequest passed in. The object itself, serialized by
 * Gson, becomes the value of the single form field data.
 */
package com.cynovia.app.Custom.Api.Request;

import com.lanritro.vpn.Custom.Api.ApiConstants;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.cynovia.app.Custom.Api.WebServiceType;
import com.cynovia.app.Custom.Model.ConnectionRequest;
import com.cynovia.app.Custom.Model.ConnectionRequestReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectionReportRequest extends AbstractRequest {

    private String userHash;
    private String groupHash;
    private List<ConnectionRequestReport> connectionRequestReports = new ArrayList<>();

    public ConnectionReportRequest(String userHash, String groupHash, List<ConnectionRequest> connectionRequests) {
        this.userHash = userHash;
        this.groupHash = groupHash;
        // A null list is skipped, and the report list stays empty.
        if (connectionRequests != null) {
            for (int i = 0; i < connectionRequests.size(); i++) {
                ConnectionRequestReport connectionRequestReport = new ConnectionRequestReport();
                connectionRequestReport.setHash(connectionRequests.get(i).getHash());
                connectionRequestReport.setStatus(connectionRequests.get(i).getStatus());
                connectionRequestReports.add(connectionRequestReport);
            }
        }
    }

    @Override
    public String getUrl() {
        return ApiConstants.CONNECTION_REPORT();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.ConnectionReportResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        // Gson leaves out a null userHash or groupHash rather than writing null, so the server may
        // receive JSON without those keys.
        params.put("data", new Gson().toJson(this));
        return params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
