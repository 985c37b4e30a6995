/*
 * Data holder wrapping a list of AdminConnectionRequest items. The list stays null until it is
 * set. The getter returns the stored list itself, so changes made by callers show up in this
 * object.
 */
package com.cynovia.app.Custom.Api.Response;

import com.cynovia.app.Custom.Model.AdminConnectionRequest;

import java.util.ArrayList;

public class GetServerForReportResponse extends AbstractResponse {

    private ArrayList<AdminConnectionRequest> adminConnectionRequests;

    public ArrayList<AdminConnectionRequest> getAdminConnectionRequests() {
        return adminConnectionRequests;
    }

    public void setAdminConnectionRequests(ArrayList<AdminConnectionRequest> adminConnectionRequests) {
        this.adminConnectionRequests = adminConnectionRequests;
    }
}
