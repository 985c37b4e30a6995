/*
 * Serializable holder that pairs a hash with a Credential, a Server and an operator string, plus a
 * status string. It has plain getters and setters only, and nothing is validated on set.
 */
package com.cynovia.app.Custom.Model;

import java.io.Serializable;

public class AdminConnectionRequest implements Serializable {
    private String hash;
    private Credential credential;
    private Server server;
    private String operator;
    /**
     * Every new instance starts as OPENED until setStatus() replaces it.
     */
    private String status = "OPENED";

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
