/*
 * Holds a user's profile and body settings and turns them into age, BMI, resting metabolic rate,
 * VO2max and per-second calorie estimates. The static formulas take plain numbers. The instance
 * methods read fields through getters that fill in defaults, so getCaloriePerSec(int) passes
 * through getAge, getHrRegion and getVo2Max(int) before it reaches the static formulas. Several
 * getters write their default back into the field. setBirthday keeps the age field in step with
 * the birthday, and nested beans are created on first read.
 */
package com.caltedex.alalib.bean.user_1000.v1.user_info;

import android.text.TextUtils;

import app.util.FormatUtils;

import com.caltedex.alalib.bean.base.Info;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UserInfo extends Info implements Serializable {

    /**
     * Defaults and bounds for profile values; the setters in this class store values as given and
     * don't clamp them to these ranges.
     */
    public static final String BIRTHDAY_DEFAULT = "19890101";
    public static final int HEIGHT_DEFAULT = 175;
    public static final int HEIGHT_MAX = 255;
    public static final int HEIGHT_MIN = 100;
    public static final int WHEEL_SIZE_DEFAULT = 2000;
    public static final int WHEEL_SIZE_MAX = 9000;
    public static final int WHEEL_SIZE_MIN = 300;
    public static final int WEIGHT_DEFAULT = 70;
    public static final int WEIGHT_MAX = 255;
    public static final int WEIGHT_MIN = 40;
    public static final int HR_REST_DEFAULT = 60;
    public static final int HR_REST_MAX = 100;
    public static final int HR_REST_MIN = 40;
    public static final int HR_MAX_DEFAULT = 190;
    public static final int HR_MAX_MAX = 220;
    public static final int HR_MAX_MIN = 140;
    /**
     * Unit and Strava flags are kept as strings; a unit of "0" means metric and "1" means
     * imperial, matching the unit field.
     */
    public static final String UNIT_DEFAULT = "0";
    public static final String UNIT_METRIC = "0";
    public static final String UNIT_IMPERIAL = "1";
    public static final String STRAVA_ON = "1";
    public static final String STRAVA_OFF = "0";
    public static final String STRAVA_VALUE_TRUE = "true";
    public static final String STRAVA_VALUE_FALSE = "false";
    public static final String THIRD_PARTY_AGENCY_STRAVA = "0";
    public static final String THIRD_PARTY_AGENCY_RUNKEEPER = "1";

    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;

    public static final int HR_BASE_MHR = 0;
    public static final int HR_BASE_HRR = 1;

    /**
     * Computes age in whole years from a yyyyMMdd string, measured against the current date from
     * Calendar.getInstance. A string that fails to parse leaves the fallback of 30, and a birthday
     * in the future gives 0 rather than a negative age.
     */
    public static int birthday2Age(String birthday) {
        int age = 30;
        try {
            Calendar rightNow = Calendar.getInstance();
            int nowYear = rightNow.get(Calendar.YEAR);
            int nowMonth = rightNow.get(Calendar.MONTH);
            int nowDay = rightNow.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // The same Calendar is reused for the birth date, so the current year, month and day
            // must be read out before this call overwrites them.
            rightNow.setTime(simpleDateFormat.parse(birthday));
            int year = rightNow.get(Calendar.YEAR);
            int month = rightNow.get(Calendar.MONTH);
            int day = rightNow.get(Calendar.DAY_OF_MONTH);
            age = nowYear - year;
            // Starts from the year difference and takes one off unless the birthday has already
            // passed this year. An earlier birth month keeps the difference and a later one drops
            // it by one. In the same month, the year is restored only when today's day is on or
            // after the birth day: with a birth day of 20, today being the 15th gives the
            // difference minus 1, and today being the 20th gives the full difference.
            if (nowMonth <= month) {
                age--;
                if (nowMonth == month) {
                    if (nowDay >= day) {
                        age++;
                    }

                }
            }
            age = Math.max(age, 0);
        } catch (ParseException e) {
        }
        return age;
    }

    /**
     * Height is in centimetres and is converted to metres; 175 cm and 70 kg give 70 / 1.75² ≈
     * 22.86.
     */
    public static double getBMI(double height, double weight) {
        return weight / Math.pow(height / 100, 2);
    }

    /**
     * Daily resting energy from separate male and female linear formulas; a male of 175 cm, 70 kg
     * and age 30 gives 962.5 + 875 − 202.8 + 66 = 1700.7.
     */
    public static double getBMRPearDay(boolean isMale, double height, double weight, int age) {
        if (isMale) {
            return 13.75 * weight + 5 * height - 6.76 * age + 66;
        }
        return 9.56 * weight + 1.85 * height - 4.68 * age + 655;
    }

    /**
     * Spreads the daily value over 86400 seconds, so 1700.7 becomes about 0.0197 per second.
     */
    public static double getBMRPearSec(boolean isMale, double height, double weight, int age) {
        return getBMRPearDay(isMale, height, weight, age) / 86400;
    }

    public static double getCaloriePerSec(
            int hr,
            boolean isMale,
            int age,
            double height,
            double weight,
            double vo2Max) {
        // The 0/1 flag zeroes whichever bracketed term doesn't apply, so only the female or the
        // male coefficients reach the shared −59.394 offset and the final scaling; the male set
        // also carries its own −36.3781.
        int male = isMale ? 1 : 0;
        double calPreSec = ((0.45 * hr + 0.38 * vo2Max + 0.103 * weight + 0.274 * age) * (1 - male)
                + (0.634 * hr + 0.404 * vo2Max + 0.394 * weight + 0.271 * age - 36.3781) * male
                - 59.394) * 0.24 / 60;

        // At low heart rates the formula goes negative and the resting rate is used instead. For a
        // male with hr 60, VO2max 40, 70 kg and age 30, the terms sum to 53.53, and 53.53 − 59.394
        // < 0, so the result falls back to about 0.0197.
        if (calPreSec < 0) {
            return getBMRPearSec(isMale, height, weight, age);
        }
        return calPreSec;
    }

    public static double getVo2Max(
            boolean isMale,
            double height,
            double weight,
            double hrRest,
            int vigor) {//vigor激烈程度
        // Reduces height and weight to BMI and passes it to the BMI overload.
        double bmi = getBMI(height, weight);
        return getVo2Max(isMale, bmi, hrRest, vigor);
    }

    public static double getVo2Max(
            boolean isMale,
            double bmi,
            double hrRest,
            int vigor) {//vigor激烈程度(0~10)
        // vigor is clamped to 0..10 before scaling, so values outside that range count as the
        // nearest end. Example: male, BMI 22.86, resting rate 60 and vigor 5 give −17.67 + 7.26 +
        // 10.575 + 35.726 + 4.1 ≈ 39.99.
        return (-0.773 * bmi + 0.121 * hrRest + 10.575 * (isMale ? 1 : 0) + 35.726 + 0.82 * Math.max(Math.min(vigor, 10), 0));
    }

    public boolean isEngineer = false;
    public boolean accessEngineer = false;
    public String token;
    public String tokenTimeStamp;
    public String unit;  //0 for metric, 1 for imperial
    public String birthday;
    public String physicalFitness;
    public String autoTargetStep;
    public String weightTrainingStengthLevel;
    public TargetBean target;
    public ThirdPartyAgencyBean thirdPartyAgency;

    public PrivacyBean privacy;

    public SleepBean sleep;
    public String account;
    public String name;
    public String nameId;
    public String nameIcon;
    public double weight;
    public double height;
    public int age;
    public int gender; //0 male 1 female

    /**
     * Kept as a string; getStrideLengthCentimeter parses it and falls back to half the height when
     * it isn't a valid integer.
     */
    public String strideLengthCentimeter;

    public int heartRateBase; // 0 mhr 1 hrr
    public int heartRateResting;
    public int heartRateMax;
    public int wheelSize;
    public String wrist;

    public RaceUserInfo raceUserInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenTimeStamp() {
        return tokenTimeStamp;
    }

    public void setTokenTimeStamp(String tokenTimeStamp) {
        this.tokenTimeStamp = tokenTimeStamp;
    }

    public String getUnit() {
        // A null or empty unit is replaced by metric and stored back in the field, so later reads
        // also see "0".
        if (TextUtils.isEmpty(unit))
            unit = UNIT_DEFAULT;
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit(boolean isMetric) {
        unit = isMetric ? UNIT_METRIC : UNIT_IMPERIAL;
    }

    public String getBirthday() {
        // Like getUnit, this stores the default birthday when none is set, which gives getAge a
        // date to parse.
        if (TextUtils.isEmpty(birthday))
            birthday = BIRTHDAY_DEFAULT;
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        // Recomputes age here so the stored age follows the birthday; an unparseable string sets
        // age to 30.
        age = birthday2Age(birthday);
    }

    public String getAutoTargetStep() {
        return autoTargetStep;
    }

    public void setAutoTargetStep(String autoTargetStep) {
        this.autoTargetStep = autoTargetStep;
    }

    public String getPhysicalFitness() {
        return physicalFitness;
    }

    public void setPhysicalFitness(String physicalFitness) {
        this.physicalFitness = physicalFitness;
    }

    public String getWeightTrainingStengthLevel() {
        return weightTrainingStengthLevel;
    }

    public void setWeightTrainingStengthLevel(String weightTrainingStengthLevel) {
        this.weightTrainingStengthLevel = weightTrainingStengthLevel;
    }

    public TargetBean getTarget() {
        // Missing nested beans are created on first read and kept, so these getters never return
        // null.
        if (target == null) {
            target = new TargetBean();
        }
        return target;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    public SleepBean getSleep() {
        if (sleep == null) {
            sleep = new SleepBean();
        }
        return sleep;
    }

    public void setSleep(SleepBean sleep) {
        this.sleep = sleep;
    }

    public PrivacyBean getPrivacy() {
        if (privacy == null)
            privacy = new PrivacyBean();
        return privacy;
    }

    public void setPrivacy(PrivacyBean privacy) {
        this.privacy = privacy;
    }

    public ThirdPartyAgencyBean getThirdPartyAgency() {
        if (thirdPartyAgency == null) {
            thirdPartyAgency = new ThirdPartyAgencyBean();
        }
        return thirdPartyAgency;
    }

    public void setThirdPartyAgency(ThirdPartyAgencyBean thirdPartyAgency) {
        this.thirdPartyAgency = thirdPartyAgency;
    }

    public String getAccount() {
        // Turns null into an empty string so callers can use the result without a null check.
        if (TextUtils.isEmpty(account))
            account = "";
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public boolean isMale() {
        // Only GENDER_MALE (0) counts as male; any other stored value takes the female branch of
        // the formulas.
        return gender == GENDER_MALE;
    }

    public void setGender(boolean isMale) {
        gender = isMale ? GENDER_MALE : GENDER_FEMALE;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getAge() {
        // Zero is taken as unset and filled in from the birthday or its default, so a stored age
        // of 0 is recomputed on each call.
        if (age == 0)
            age = birthday2Age(getBirthday());
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getNameIcon() {
        if (TextUtils.isEmpty(nameIcon)) {
            nameIcon = "";
        }

        return nameIcon.replace("https", "http");
    }

    public void setNameIcon(String nameIcon) {
        this.nameIcon = nameIcon;
    }

    public int getStrideLengthCentimeter() {
        try {
            // A null or non-numeric string lands in the catch; a height of 175 then gives a stride
            // of 87 after truncation.
            return Integer.parseInt(strideLengthCentimeter);
        } catch (Exception e) {
            return (int) (getHeight() / 2);
        }
    }

    public void setStrideLengthCentimeter(int strideLengthCentimeter) {
        this.strideLengthCentimeter = String.valueOf(strideLengthCentimeter);
    }

    public boolean isMHR() {
        // Any value other than HR_BASE_MHR selects the heart-rate-reserve zones in getHrRegion.
        return heartRateBase == HR_BASE_MHR;
    }

    public int getHeartRateBase() {
        return heartRateBase;
    }

    public void setHeartRateBase(int heartRateBase) {
        this.heartRateBase = heartRateBase;
    }

    public void setHeartRateBase(boolean isMhr) {
        heartRateBase = isMhr ? HR_BASE_MHR : HR_BASE_HRR;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public int getHeartRateResting() {
        return heartRateResting;
    }

    public void setHeartRateResting(int heartRateResting) {
        this.heartRateResting = heartRateResting;
    }

    public int getWheelSize() {
        return wheelSize;
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getNameId() {
        return nameId;
    }

    public RaceUserInfo getRaceUserInfo() {
        return raceUserInfo;
    }

    public void setRaceUserInfo(RaceUserInfo raceUserInfo) {
        this.raceUserInfo = raceUserInfo;
    }

    public boolean isEngineer() {
        return isEngineer;
    }

    public void setEngineer(boolean engineer) {
        isEngineer = engineer;
    }

    public boolean isUnitMetric() {
        // Goes through getUnit so that an unset unit reads as metric.
        return getUnit().equals(UNIT_METRIC);
    }

    public String getWrist() {
        return wrist;
    }

    public void setWrist(String wrist) {
        this.wrist = wrist;
    }

    public boolean isAccessEngineer() {
        return accessEngineer;
    }

    public void setAccessEngineer(boolean accessEngineer) {
        this.accessEngineer = accessEngineer;
    }

    public double getCaloriePerSec(int hr) {
        double height = getHeight();
        double weight = getWeight();
        // A positive heart rate picks an intensity level from zone boundaries at indexes 1 to 4,
        // so the zone array needs at least five entries. Above zone 4 gives 10, above 3 gives 8,
        // above 2 gives 5, above 1 gives 3, and anything else gives 1. That level is passed to
        // getVo2Max as vigor. A heart rate of zero or below returns the resting rate per second.
        if (hr > 0) {
            int[] region = getHrRegion();
            int level = 1;
            if (hr > region[4]) {
                level = 10;
            } else if (hr > region[3]) {
                level = 8;
            } else if (hr > region[2]) {
                level = 5;
            } else if (hr > region[1]) {
                level = 3;
            }
            return getCaloriePerSec(hr, isMale(), getAge(), height, weight, getVo2Max(level));
        } else {
            return getBMRPearSec(isMale(), height, weight, getAge());
        }
    }

    public double getVo2Max(
            int vigor) {//vigor激烈程度
        double height = getHeight();
        double weight = getWeight();
        // Uses the stored resting heart rate and derives BMI from the stored height and weight.
        return getVo2Max(isMale(), height, weight, getHeartRateResting(), vigor);
    }

    public int[] getHrRegion() {
        // Zones come from age alone in MHR mode, or from max and resting heart rate in HRR mode;
        // getCaloriePerSec(int) reads indexes 1 to 4 of the result.
        if (isMHR()) {
            return FormatUtils.heartRateZonesByAge(getAge());
        } else {
            return FormatUtils.heartRateZonesByReserve(getHeartRateMax(), getHeartRateResting());
        }
    }
}
