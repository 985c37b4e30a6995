/*
 * Holds a batch of ConnectionRequest entries with their hash and Credential, plus the time the
 * device received the batch and how long it stays valid. isDateTimeValid() adds the validation
 * period to the receipt time and compares the result with the device clock. wasReportSendToServer
 * is only a flag that callers set and read.
 */
package com.cynovia.app.Custom.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ConnectionRequestGroup implements Serializable {
    private String hash;
    private Credential credential;
    private int validationPeriodInMinutes;
    private ArrayList<ConnectionRequest> connectionRequests;
    private boolean wasReportSendToServer;
    private long deviceTimeWhenGroupReceived;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getValidationPeriodInMinutes() {
        return validationPeriodInMinutes;
    }

    public void setValidationPeriodInMinutes(int validationPeriodInMinutes) {
        this.validationPeriodInMinutes = validationPeriodInMinutes;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public ArrayList<ConnectionRequest> getConnectionRequests() {
        return connectionRequests;
    }

    public void setConnectionRequests(ArrayList<ConnectionRequest> connectionRequests) {
        this.connectionRequests = connectionRequests;
    }

    public boolean isWasReportSendToServer() {
        return wasReportSendToServer;
    }

    public void setWasReportSendToServer(boolean wasReportSendToServer) {
        this.wasReportSendToServer = wasReportSendToServer;
    }

    public long getDeviceTimeWhenGroupReceived() {
        return deviceTimeWhenGroupReceived;
    }

    public void setDeviceTimeWhenGroupReceived(long deviceTimeWhenGroupReceived) {
        this.deviceTimeWhenGroupReceived = deviceTimeWhenGroupReceived;
    }

    public boolean isDateTimeValid() {
        // 60L widens the product to long before multiplying, so a large minute count cannot
        // overflow int. Example: 30 minutes gives 30 × 60 × 1000 = 1,800,000 ms.
        long validationPeriodInMillis = validationPeriodInMinutes * 60L * 1000;
        long validUntil = deviceTimeWhenGroupReceived + validationPeriodInMillis;
        // The group stays valid up to and including the deadline. A receipt time still at 0
        // measures the period from the epoch.
        return validUntil >= System.currentTimeMillis();
    }
}
