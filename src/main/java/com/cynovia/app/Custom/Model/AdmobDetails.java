/*
 * Serializable holder for six strings read from the JSON keys admobAppId, admobBanner,
 * admobSplash, admobBc, admobAc and admobAd. Gson's @SerializedName maps each key onto a short
 * field name, so the incoming JSON must match the keys, not the field names. The getters and
 * setters only read and write the fields.
 */
package com.cynovia.app.Custom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdmobDetails implements Serializable {

    @SerializedName("admobAppId")
    private String APP;

    @SerializedName("admobBanner")
    private String BNR;

    @SerializedName("admobSplash")
    private String SP;

    @SerializedName("admobBc")
    private String BC;

    @SerializedName("admobAc")
    private String AC;

    @SerializedName("admobAd")
    private String AD;

    public String getAPP() {
        return APP;
    }

    public void setAPP(String APP) {
        this.APP = APP;
    }

    public String getBNR() {
        return BNR;
    }

    public void setBNR(String BNR) {
        this.BNR = BNR;
    }

    public String getSP() {
        return SP;
    }

    public void setSP(String SP) {
        this.SP = SP;
    }

    public String getBC() {
        return BC;
    }

    public void setBC(String BC) {
        this.BC = BC;
    }

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getAD() {
        return AD;
    }

    public void setAD(String AD) {
        this.AD = AD;
    }
}
