/*
 * Race data for a user, held as strings. The experience value reads as "0" when empty.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

import android.text.TextUtils;

import java.io.Serializable;

public class RaceUserInfo implements Serializable {

    public String raceExp;
    public String raceMapPermission;

    public String getRaceExp() {
        // A null or empty value is replaced with "0" and stored, so this getter changes the field.
        // toString shows the raw field, which may be null until this getter runs.
        if (TextUtils.isEmpty(raceExp)){
            raceExp = "0";
        }
        return raceExp;
    }

    public String getRaceMapPermission() {
        return raceMapPermission;
    }

    public void setRaceExp(String raceExp) {
        this.raceExp = raceExp;
    }

    public void setRaceMapPermission(String raceMapPermission) {
        this.raceMapPermission = raceMapPermission;
    }

    @Override
    public String toString() {
        return "{" +
                "raceExp='" + raceExp + '\'' +
                ", raceMapPermission='" + raceMapPermission + '\'' +
                '}';
    }
}
