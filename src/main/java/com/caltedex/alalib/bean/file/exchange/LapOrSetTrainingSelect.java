/*
 * Serializable option entry found in an application's lapOrSetTrainingSelect list. It carries
 * localized names, a type, sort index text, and the lists setWorkOutMuscleMain and
 * setWorkOutMuscleVice of codes held as numeric strings. getDispName picks a name by locale the
 * same way ExchangeSetupApplication does. The list getters create empty lists on demand. The two
 * band checks parse the main list and test whether any code falls in a range of 16 codes.
 */
package com.caltedex.alalib.bean.file.exchange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LapOrSetTrainingSelect implements Serializable {
    public int id;
    public boolean Gsensor;
    public List<DispNameBean> dispName;
    public String type;
    public List<String> setWorkOutMuscleMain;
    public List<String> setWorkOutMuscleVice;
    public String sortIndex;

    // Exact locale match wins; otherwise falls back to the last English entry
    public DispNameBean getDispName(String languageCode, String countryCode) {
        DispNameBean dispNameBean = null;
        String locale = languageCode + "-" + countryCode;
        // The same rule applies here: an exact tag match breaks out, and otherwise the last tag
        // containing "en" is kept, or null if there is none. The list and its tags must be
        // non-null.
        for (DispNameBean bean : dispName) {
            if (locale.equals(bean.getLanguageCountry())) {
                dispNameBean = bean;
                break;
            } else {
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

    public boolean getGsensor() {
        return Gsensor;
    }

    public int getId() {
        return id;
    }

    public List<String> getSetWorkOutMuscleMain() {
        // Replaces null with a new empty list that is kept in the field, so items a caller adds to
        // the returned list persist. getSetWorkOutMuscleVice works the same way.
        if (setWorkOutMuscleMain == null) {
            setWorkOutMuscleMain = new ArrayList<>();
        }
        return setWorkOutMuscleMain;
    }

    public List<String> getSetWorkOutMuscleVice() {
        if (setWorkOutMuscleVice == null) {
            setWorkOutMuscleVice = new ArrayList<>();
        }
        return setWorkOutMuscleVice;
    }

    public String getSortIndex() {
        return sortIndex;
    }

    public String getType() {
        return type;
    }

    /**
     * Reports whether any main code lies in the band from target up to target + 15. For example,
     * target 0x30 matches 48 through 63. It reads the field directly, so a null list, or a
     * non-numeric entry met before a match, ends in false.
     */
    public boolean isMainContain(int target) {
        try {
            for (String v : setWorkOutMuscleMain) {
                int tmp = Integer.valueOf(v);
                if (tmp >= target && tmp < target + 0x10) {
                    return true;
                }
            }
        } catch (Exception ignore) {
            return false;
        }
        return false;
    }

    public boolean isMainContainV2(int target) {
        try {
            for (String v : setWorkOutMuscleMain) {
                int tmp = Integer.valueOf(v);

                // Target 0x80 also accepts codes 0x10 to 0x2F, that is 16 to 47, besides its own
                // band of 128 to 143. For example, code 20 matches here but would not match
                // isMainContain(0x80). The continue skips the general test, which would only
                // repeat the first band check.
                if (target == 0x80) {
                    if (tmp >= target && tmp < target + 0x10) {
                        return true;
                    } else if (tmp >= 0x10 && tmp < 0x10 + 0x10) {
                        return true;
                    } else if (tmp >= 0x20 && tmp < 0x20 + 0x10) {
                        return true;
                    }
                    continue;
                }

                // For every other target this behaves exactly as isMainContain.
                if (tmp >= target && tmp < target + 0x10) {
                    return true;
                }
            }
        } catch (Exception ignore) {
            return false;
        }
        return false;
    }
}
