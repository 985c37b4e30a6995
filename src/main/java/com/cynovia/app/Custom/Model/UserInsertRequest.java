/*
 * Serializable record of device details: Android id, phone brand and model, installation source
 * and app version code, with plain getters and setters. The fields are capitalized and carry no
 * serialization annotations, so a field-based serializer such as Gson writes them under those
 * exact names.
 */
package com.cynovia.app.Custom.Model;

import java.io.Serializable;

public class UserInsertRequest implements Serializable {
    private String AndroidId;
    private String CellphoneBrand;
    private String CellphoneModel;
    private String InstallationSource;
    private int ApplicationVersionCode;

    public String getAndroidId() {
        return AndroidId;
    }

    public void setAndroidId(String androidId) {
        AndroidId = androidId;
    }

    public String getCellphoneBrand() {
        return CellphoneBrand;
    }

    public void setCellphoneBrand(String cellphoneBrand) {
        CellphoneBrand = cellphoneBrand;
    }

    public String getCellphoneModel() {
        return CellphoneModel;
    }

    public void setCellphoneModel(String cellphoneModel) {
        CellphoneModel = cellphoneModel;
    }

    public String getInstallationSource() {
        return InstallationSource;
    }

    public void setInstallationSource(String installationSource) {
        InstallationSource = installationSource;
    }

    public int getApplicationVersionCode() {
        return ApplicationVersionCode;
    }

    public void setApplicationVersionCode(int applicationVersionCode) {
        this.ApplicationVersionCode = applicationVersionCode;
    }
}
