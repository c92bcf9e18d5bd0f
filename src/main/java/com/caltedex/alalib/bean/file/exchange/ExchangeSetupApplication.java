/*
 * Serializable description of one application, read from JSON with Gson names. Most values are
 * kept as raw strings, alongside a list of localized DispNameBean entries and a list of
 * LapOrSetTrainingSelect options. getDispName(languageCode, countryCode) walks the name list to
 * choose the entry for the caller's locale. Apart from that lookup, the class offers getters only,
 * so callers fill it through the public fields or deserialization.
 */
package com.caltedex.alalib.bean.file.exchange;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExchangeSetupApplication implements Serializable {

    public String applicationIcon;
    public String applicationCode;
    public String applicationIconUrl;
    public String applicationVersionCode;
    /**
     * Gson maps the JSON key "class", which is a Java keyword, onto this field.
     */
    @SerializedName("class")
    public String classX;
    public String classInfo;
    public String classIcon;
    public String complexApplicationId;
    public List<DispNameBean> dispName;
    public String iconColor;
    public String type;
    public String mets;
    public String display;
    public List<LapOrSetTrainingSelect> lapOrSetTrainingSelect;
    public String trainingSelect;
    public String teacher;
    public String teacherIcon;

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getApplicationIcon() {
        return applicationIcon;
    }

    public String getApplicationIconUrl() {
        return applicationIconUrl;
    }

    public String getApplicationVersionCode() {
        return applicationVersionCode;
    }

    public String getClassIcon() {
        return classIcon;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public String getClassX() {
        return classX;
    }

    public String getComplexApplicationId() {
        return complexApplicationId;
    }

    // Exact locale match wins; otherwise falls back to the last English entry
    public DispNameBean getDispName(String languageCode, String countryCode) {
        DispNameBean dispNameBean = null;
        // Builds the tag to match, for example "fr" and "FR" give "fr-FR". Because equals is used,
        // case must match the stored tag exactly.
        String locale = languageCode + "-" + countryCode;
        // The loop dereferences dispName and each entry's tag, so both must be non-null.
        for (DispNameBean bean : dispName) {
            if (locale.equals(bean.getLanguageCountry())) {
                dispNameBean = bean;
                break;
            } else {
                // Any tag holding the letters "en" anywhere counts as English, and each hit
                // overwrites the one before. For "fr-FR" over en-US then en-GB, the result is
                // en-GB. With no exact match and no such tag, the method returns null.
                if (bean.getLanguageCountry().contains("en")) {
                    dispNameBean = bean;
                }
            }
        }
        return dispNameBean;
    }

    public List<DispNameBean> getDispName() {
        return dispName;
    }

    public String getDisplay() {
        return display;
    }

    public String getIconColor() {
        return iconColor;
    }

    public List<LapOrSetTrainingSelect> getLapOrSetTrainingSelect() {
        return lapOrSetTrainingSelect;
    }

    public String getMets() {
        return mets;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public String getTrainingSelect() {
        return trainingSelect;
    }

    public String getType() {
        return type;
    }
}
