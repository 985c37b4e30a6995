package com.cynovia.app.Custom.Model;

import java.io.Serializable;

/**
 * One server of a group and the outcome of connecting to it, reported back by hash.
 */
public class ConnectionRequest implements Serializable {
    private String hash;
    private Server server;
    private String status;

    public String getHash() {
        return hash;
    }

    public Server getServer() {
        return server;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
