/*
 * Serializable pair of a version code and a boolean force flag for an update, defaulting to 0 and
 * false.
 */
package com.cynovia.app.Custom.Model;

import java.io.Serializable;

public class UpdateDetails implements Serializable {
    private int finalVersionCode;
    private boolean isForce;

    public int getFinalVersionCode() {
        return finalVersionCode;
    }

    public void setFinalVersionCode(int finalVersionCode) {
        this.finalVersionCode = finalVersionCode;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }
}
