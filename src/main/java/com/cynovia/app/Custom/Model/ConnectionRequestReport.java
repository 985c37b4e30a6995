package com.cynovia.app.Custom.Model;

/**
 * The part of a ConnectionRequest that goes back to the server in a report.
 */
public class ConnectionRequestReport {
    private String hash;
    private String status;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
