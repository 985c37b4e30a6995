/*
 * Carries a single success flag for a response, false until it is set.
 */
package com.cynovia.app.Custom.Api.Response;

import com.google.gson.annotations.SerializedName;

public class HandShakeResponse extends AbstractResponse {

    /**
     * Gson reads this flag from the JSON key spelled isSucussful, not from the field name.
     */
    @SerializedName("isSucussful")
    private boolean isSuccessful;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
