/*
 * Describes a POST to the connection-report-and-get-server endpoint, with the reply parsed as
 * ConnectionReportAndGetServerResponse. The constructor copies the hash and status of each
 * ConnectionRequest into a new ConnectionRequestReport. getParameters then serializes the whole
 * object with Gson into a single form field named data, whose JSON holds userHash, groupHash and
 * connectionRequestReports.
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

public class ConnectionReportAndGetServerRequest extends AbstractRequest {

    private String userHash;
    private String groupHash;
    /**
     * The list starts empty, so a null input list is sent as an empty JSON array instead of
     * leaving the key out.
     */
    private List<ConnectionRequestReport> connectionRequestReports = new ArrayList<>();

    public ConnectionReportAndGetServerRequest(String userHash, String groupHash, List<ConnectionRequest> connectionRequests) {
        this.userHash = userHash;
        this.groupHash = groupHash;
        if (connectionRequests != null) {
            // Two ConnectionRequests, for example, give two reports, each holding only that
            // entry's hash and status.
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
        return ApiConstants.CONNECTION_REPORT_AND_GET_SERVER();
    }

    @Override
    public Type getResponseType() {
        return WebServiceType.ConnectionReportAndGetServerResponse;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        // Gson reads the private fields by reflection, so renaming a field changes the JSON key
        // the server receives.
        params.put("data", new Gson().toJson(this));
        return params;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
