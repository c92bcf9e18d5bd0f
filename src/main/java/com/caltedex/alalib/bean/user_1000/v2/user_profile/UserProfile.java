/*
 * Profile record of one user: identity and contact strings, body measurements, heart rate
 * settings, unit and equipment choices, and nested Avatar, PrivacyV2 and TargetV2 objects.
 * GetUserProfileResponse returns it and EditUserProfileRequest sends it, and it is Serializable,
 * as are Avatar, PrivacyV2 and TargetV2. Most members are plain accessors; a few turn integer
 * codes into answers: isMale, isUnitImperial and isHrMHR compare a field with the constants
 * declared at the top, and getHrRegion uses isHrMHR to choose how FormatUtils computes heart-rate
 * zones.
 */
package com.caltedex.alalib.bean.user_1000.v2.user_profile;

import app.util.FormatUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    /**
     * Gender codes for the gender field; isMale tests only against 0, so 1 and any unexpected
     * value count as not male.
     */
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;

    /**
     * Codes for heartRateBase, picking which FormatUtils calculation getHrRegion uses.
     */
    public static final int HR_BASE_MHR = 0;
    public static final int HR_BASE_HRR = 1;

    /**
     * Unit codes; isUnitImperial is true only for 1, so 0, the default, and any other value give
     * false.
     */
    public static final int UNIT_METRIC = 0;
    public static final int UNIT_IMPERIAL = 1;

    public static final int WT_LEVEL_50 = 50;
    public static final int WT_LEVEL_100 = 100;
    public static final int WT_LEVEL_200 = 200;

    public int autoTargetStep; //自动健走步数
    /**
     * The nested objects avatar, privacy and target start null, so callers reading their fields
     * must check first.
     */
    public Avatar avatar;  //头像
    public String avatarUrl;   //头像Url
    public double basalMetabolic;  //基础代谢卡路里
    public String birthday;    //生日
    public int bodyAge;    //身体年龄
    public double bodyHeight;  //身体身高
    public double bodyWeight;  //身体体重
    public String description; //个人签名
    public String email;     //邮箱
    public double fatRate; //脂肪率
    public int gender; //性别
    public String handedness; //惯用手
    public int heartRateBase;  //心率基准
    public int heartRateMax;   //最大心率
    public int heartRateResting;   //静息心率
    /**
     * A long, unlike the other integer fields, so it can hold values beyond the int range.
     */
    public long lastBodyTimestamp; //最后一次身体数据的timestamp

    public String mobileNumber;    //电话
    public double moistureRate;    //水分率
    public double muscleRate;  //肌肉率
    public String nickname;    //昵称

    public String normalBedTime;   //一般睡觉时间
    public String normalWakeTime;  //一般起床时间

    /**
     * The annotation pins the JSON key to privacy, so renaming the Java field would not change the
     * key.
     */
    @SerializedName("privacy")
    public PrivacyV2 privacy;

    public double proteinRate; //蛋白质率
    public double skeletonRate;    //骨骼率
    public int strideLengthCentimeter; //步幅
    @SerializedName("target")
    public TargetV2 target;

    public int unit; //单位
    public int userId; //用户id

    public double visceralFat; //内脏脂肪

    @SerializedName("weightTrainingConfigure")
    public String weightTrainingConfigure;

    /**
     * Gson reads and writes this field under the key weightTrainingStrengthLevel, not under its
     * own name, so JSON sent or received uses that longer key.
     */
    @SerializedName("weightTrainingStrengthLevel")
    public int weightTrainingLevel;
    public int wheelSize; //轮圈尺寸

    public int getAutoTargetStep() {
        return autoTargetStep;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public double getBasalMetabolic() {
        return basalMetabolic;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public double getBodyHeight() {
        return bodyHeight;
    }

    public double getBodyWeight() {
        return bodyWeight;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public double getFatRate() {
        return fatRate;
    }

    public int getGender() {
        return gender;
    }

    public String getHandedness() {
        return handedness;
    }

    public int getHeartRateBase() {
        return heartRateBase;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public int getHeartRateResting() {
        return heartRateResting;
    }

    /**
     * With heartRateBase 0 it passes bodyAge to the age-based zone calculation; any other base,
     * for example 1 with max 190 and resting 60, calls heartRateZonesByReserve(190, 60). A fresh
     * profile has base 0, so it uses age until heartRateBase is set. The fields are read at each
     * call, so the result follows later setter changes.
     */
    public int[] getHrRegion() {
        return isHrMHR() ? FormatUtils.heartRateZonesByAge(getBodyAge()) : FormatUtils.heartRateZonesByReserve(getHeartRateMax(), getHeartRateResting());
    }

    public long getLastBodyTimestamp() {
        return lastBodyTimestamp;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public double getMuscleRate() {
        return muscleRate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNormalBedTime() {
        return normalBedTime;
    }


    public String getNormalWakeTime() {
        return normalWakeTime;
    }

    public PrivacyV2 getPrivacy() {
        return privacy;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public double getSkeletonRate() {
        return skeletonRate;
    }

    public int getStrideLengthCentimeter(){return strideLengthCentimeter;}

    public TargetV2 getTarget() {
        return target;
    }

    public int getUnit() {
        return unit;
    }

    public int getUserId() {
        return userId;
    }

    public double getVisceralFat() {
        return visceralFat;
    }
    /**
     * Returns the field that Gson fills from the weightTrainingStrengthLevel key.
     */
    public int getWeightTrainingLevel(){return weightTrainingLevel;}

    public int getWheelSize() {
        return wheelSize;
    }

    public String getweightTrainingConfigure() {
        return weightTrainingConfigure;
    }

    /**
     * Only 0 counts as this base; 1 and any other value make getHrRegion take the reserve branch.
     */
    public boolean isHrMHR() {
        return heartRateBase == HR_BASE_MHR;
    }

    /**
     * Compares with GENDER_MALE; an unset gender is 0 and so reads as male.
     */
    public boolean isMale() {
        return gender == GENDER_MALE;
    }

    /**
     * Compares with UNIT_IMPERIAL; 0 and every other value give false.
     */
    public boolean isUnitImperial() {
        return unit == UNIT_IMPERIAL;
    }

    public void setAutoTargetStep(int autoTargetStep) {
        this.autoTargetStep = autoTargetStep;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBasalMetabolic(double basalMetabolic) {
        this.basalMetabolic = basalMetabolic;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * bodyAge drives getHrRegion whenever heartRateBase is 0.
     */
    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyHeight(double bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public void setBodyWeight(double bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    /**
     * Stored as given; values other than 0 and 1 are kept and make isMale false.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHandedness(String handedness) {
        this.handedness = handedness;
    }

    /**
     * No check that the value is one of the HR_BASE codes; any int is stored and later steers
     * getHrRegion.
     */
    public void setHeartRateBase(int heartRateBase) {
        this.heartRateBase = heartRateBase;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    /**
     * Feeds the reserve calculation in getHrRegion together with heartRateMax.
     */
    public void setHeartRateResting(int heartRateResting) {
        this.heartRateResting = heartRateResting;
    }

    public void setLastBodyTimestamp(long lastBodyTimestamp) {
        this.lastBodyTimestamp = lastBodyTimestamp;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNormalBedTime(String normalBedTime) {
        this.normalBedTime = normalBedTime;
    }

    public void setNormalWakeTime(String normalWakeTime) {
        this.normalWakeTime = normalWakeTime;
    }

    public void setPrivacy(PrivacyV2 privacy) {
        this.privacy = privacy;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setSkeletonRate(double skeletonRate) {
        this.skeletonRate = skeletonRate;
    }

    public void setStrideLengthCentimeter(int strideLengthCentimeter) {
        this.strideLengthCentimeter = strideLengthCentimeter;
    }

    /**
     * Stores the given TargetV2 reference itself, so later changes to that object show through
     * getTarget.
     */
    public void setTarget(TargetV2 target) {
        this.target = target;
    }

    /**
     * Any int is accepted; only 1 makes isUnitImperial true.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }
    public void setWeightTrainingLevel(int weightTrainingLevel){ this.weightTrainingLevel = weightTrainingLevel; }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setweightTrainingConfigure(String weightTrainingConfigure) {
        this.weightTrainingConfigure = weightTrainingConfigure;
    }
}
