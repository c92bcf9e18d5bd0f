/*
 * Request for the profile update call, built from the current token. Only the fields a caller sets
 * are filled in. The rest stay null, and the nested beans stay null until they are attached.
 * Numeric values are held as strings. The int and float overloads turn numbers into the text form,
 * and the String overloads take text as given. The nested beans are stored by reference, so later
 * changes to the same object show up in this request.
 */
package com.caltedex.alalib.bean.user_1000.v1.api_1014_update_user_profile;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v1.user_info.IconBean;
import com.caltedex.alalib.bean.user_1000.v1.user_info.PhysicalBean;
import com.caltedex.alalib.bean.user_1000.v1.user_info.PrivacyBean;
import com.caltedex.alalib.bean.user_1000.v1.user_info.SleepBean;
import com.caltedex.alalib.bean.user_1000.v1.user_info.TargetBean;

import java.util.Locale;

/**
 * api_1014_update_user_profile request
 * <p>
 * 描述：更新用户信息
 */
public class UpdateUserRequest extends BaseTokenRequest {
    /**
     * Every scalar field is a String, so values go out as text.
     */
    public String name;
    public String gender;
    public String birth;
    public String height;
    public String weight;
    public String unit;
    public String wheelSize;
    public String strideLengthCentimeter;
    public IconBean icon;
    public String description;

    public PrivacyBean privacy;
    public PhysicalBean physical;
    public TargetBean target;
    public String heartRateMax;
    public String heartRateResting;
    public String heartRateZone;
    public String heartRateBase;
    public String wrist;
    public SleepBean sleep;
    public String serialNumber;

    /**
     * The token goes into the inherited token field after the base constructor runs.
     */
    public UpdateUserRequest(String token) {
        super();
        this.token = token;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeartRateBase(String heartRateBase) {
        this.heartRateBase = heartRateBase;
    }

    /**
     * String.valueOf makes plain decimal text, so 185 becomes "185".
     */
    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = String.valueOf(heartRateMax);
    }

    public void setHeartRateMax(String heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    /**
     * This converts the same way as setHeartRateMax(int), so 60 becomes "60".
     */
    public void setHeartRateResting(int heartRateResting) {
        this.heartRateResting = String.valueOf( heartRateResting);
    }

    public void setHeartRateResting(String heartRateResting) {
        this.heartRateResting = heartRateResting;
    }

    public void setHeartRateZone(String heartRateZone) {
        this.heartRateZone = heartRateZone;
    }

    /**
     * Locale.ENGLISH keeps the decimal point a dot whatever the device locale, and %.1f rounds to
     * one decimal, so 172.46f becomes "172.5".
     */
    public void setHeight(float height) {
        this.height = String.format(Locale.ENGLISH, "%.1f", height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIcon(IconBean icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The caller's object is kept as is, so later edits to it change this request too.
     */
    public void setPhysical(PhysicalBean physical) {
        this.physical = physical;
    }

    public void setPrivacy(PrivacyBean privacy) {
        this.privacy = privacy;
    }

    public void setSleep(SleepBean sleep) {
        this.sleep = sleep;
    }

    public void setStrideLengthCentimeter(String strideLengthCentimeter) {
        this.strideLengthCentimeter = strideLengthCentimeter;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Formatting matches setHeight(float), so 68.04f becomes "68.0".
     */
    public void setWeight(float weight) {
        this.weight = String.format(Locale.ENGLISH, "%.1f", weight);
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWheelSize(String wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setWrist(String wrist) {
        this.wrist = wrist;
    }
}
