/*
 * Builds each endpoint URL when called by appending a fixed endpoint name to the base string, so
 * the lanritro MyApplication's context must already be set, and the base must end in its own
 * separator because none is added.
 */
package com.lanritro.vpn.Custom.Api;

import com.cynovia.app.R;
import com.lanritro.vpn.Custom.Application.MyApplication;

/**
 * Endpoint URLs on the base address set in the string resource api_base_url.
 */
public class ApiConstants {

    /**
     * The base is read again on every call rather than cached.
     */
    private static String url(String endpoint) {
        return MyApplication.context.getString(R.string.api_base_url) + endpoint;
    }

    public static String GET_SERVERS() {
        return url("getServers");
    }

    public static String JUST_GET_SERVERS() {
        return url("justGetServers");
    }

    public static String CONNECTION_REPORT() {
        return url("connectionReport");
    }

    public static String CONNECTION_REPORT_AND_GET_SERVER() {
        return url("connectionReportAndGetServer");
    }

    public static String REGISTER_FCM_TOKEN() {
        return url("registerFcmToken");
    }

    public static String GET_SERVER_FOR_REPORT() {
        return url("getServerForReport");
    }

    public static String REPORT_SERVER_STATUSES() {
        return url("reportServerStatuses");
    }
}
