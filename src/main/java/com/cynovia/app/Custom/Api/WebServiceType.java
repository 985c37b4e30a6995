/*
 * Holds the Gson Type for each response class, each built from an anonymous TypeToken subclass so
 * that DynamicRequest can pass it to Gson.fromJson. Each AbstractRequest subclass returns one of
 * these from getResponseType. DynamicRequest checks for STRING by identity to decide whether to
 * skip JSON parsing.
 */
package com.cynovia.app.Custom.Api;

import com.google.gson.reflect.TypeToken;
import com.cynovia.app.Custom.Api.Response.ConnectionReportAndGetServerResponse;
import com.cynovia.app.Custom.Api.Response.ConnectionReportResponse;
import com.cynovia.app.Custom.Api.Response.GetServerForReportResponse;
import com.cynovia.app.Custom.Api.Response.GetServersResponse;
import com.cynovia.app.Custom.Api.Response.HandShakeResponse;
import com.cynovia.app.Custom.Api.Response.JustGetServersResponse;
import com.cynovia.app.Custom.Api.Response.RegisterFcmTokenResponse;
import com.cynovia.app.Custom.Api.Response.ReportServerStatusesResponse;

import java.lang.reflect.Type;

public class WebServiceType {
    /**
     * A request that returns this constant gets back the raw body text, after
     * ConfigReader.modifyConfig, instead of a parsed object.
     */
    public static final Type STRING = new TypeToken<String>() {
    }.getType();

    /**
     * A new response class needs its own constant, built the same way, before a request can name
     * it as its reply Type.
     */
    public static final Type GetServersResponse = new TypeToken<GetServersResponse>() {
    }.getType();

    public static final Type ConnectionReportResponse = new TypeToken<ConnectionReportResponse>() {
    }.getType();

    public static final Type ConnectionReportAndGetServerResponse = new TypeToken<ConnectionReportAndGetServerResponse>() {
    }.getType();

    public static final Type JustGetServersResponse = new TypeToken<JustGetServersResponse>() {
    }.getType();

    public static final Type RegisterFcmTokenResponse = new TypeToken<RegisterFcmTokenResponse>() {
    }.getType();

    public static final Type HandShakeResponse = new TypeToken<HandShakeResponse>() {
    }.getType();

    public static final Type GetServerForReportResponse = new TypeToken<GetServerForReportResponse>() {
    }.getType();

    public static final Type ReportServerStatusesResponse = new TypeToken<ReportServerStatusesResponse>() {
    }.getType();
}
