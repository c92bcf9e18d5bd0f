/*
 * Holds the text tied to a firmware entry: region, languages, title and body, plus a checksum for
 * the update file. Every field is a nullable String read through plain getters. With no setters,
 * values arrive only through direct field writes or reflection such as Gson.
 */
package com.caltedex.alalib.bean.app_info_7000.api_7022_check_Equipment_OTA;

import java.io.Serializable;

public class CheckEquipment_Result_NewFw_Description implements Serializable {
    public String countryRegion;
    public String description;
    public String languages;
    public String title;
    /**
     * Kept as a String; nothing in this class checks it against a downloaded file.
     */
    public String updateFileCheckSum;

    public String getcountryRegion() {
        return countryRegion;
    }

    public String getdescription() {
        return description;
    }

    public String getlanguages() {
        return languages;
    }

    public String gettitle() {
        return title;
    }

    public String getupdateFileCheckSum() {
        return updateFileCheckSum;
    }
}
