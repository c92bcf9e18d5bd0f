/*
 * Definition of one raw data item. Numeric values such as id, group id, target keys and value
 * format are held as text, with names and units given in US English, Simplified Chinese and
 * Traditional Chinese. getName and getUnit choose a language from the caller's language and
 * country codes, and their per-language getters turn null into "". getGroup resolves the item's
 * group through the shared RawGroupTable instance. The TYPE_ constants share their int values with
 * getValueFormat's result.
 */
package com.caltedex.alalib.bean.file.raw;

import android.text.TextUtils;

public class RawDataDefinition {

    /**
     * Format type codes grouped by value: string 0, dates 10 and 11, times 16 and 17, paces 21 to
     * 23, distances 31 to 33.
     */
    public static final int TYPE_STRING = 0;

    public static final int TYPE_PACE_100M = 21;
    public static final int TYPE_PACE_500M = 22;
    public static final int TYPE_PACE_1KM = 23;

    public static final int TYPE_DATE_YYYYMMDD_HHMMSS = 10;
    public static final int TYPE_DATE_YYYYMMDD = 11;

    public static final int TYPE_TIME_HHMMSS = 16;
    public static final int TYPE_TIME_MMSS = 17;

    public static final int TYPE_DISTANCE_M = 31;
    public static final int TYPE_DISTANCE_KM_1 = 32;
    public static final int TYPE_DISTANCE_KM_2 = 33;

    /**
     * getId, getTargetKey1, getTargetKey2 and getValueFormat parse with Integer.parseInt and throw
     * NumberFormatException on null or non-numeric text. getGroupId instead falls back to 999.
     */
    public String id;
    public String groupId;
    public String itemId;
    public String defaultValue;
    public String nameEnUs;
    public String unitEnUs;
    public String nameZhCn;
    public String unitZhCn;
    public String nameZhTw;
    public String unitZhTw;
    public String targetKey1;
    public String targetKey2;
    public String valueFormat = String.valueOf(0);

    public String getDefaultValue() {
        // Null and empty both read as "". All the per-language name and unit getters below follow
        // the same rule.
        return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
    }

    /**
     * Looks up the parsed group id, 999 when unparsable, in the shared RawGroupTable instance.
     * getRawGroup makes the same call.
     */
    public RawGroup getGroup() {
        return RawGroupTable.getInstance().getRawGroup(getGroupId());
    }

    public int getGroupId() {
        try {
            return Integer.parseInt(groupId);
        } catch (Exception e) {
            return 999;
        }

    }

    public int getId() {
        return Integer.parseInt(id);
    }

    public String getItemId() {
        return itemId;
    }

    public String getName(String languageCode, String countryCode) {
        String language = languageCode.toLowerCase();

        String name;

        // This uses contains, not equals, so "zh" anywhere in the lowercased code picks Chinese,
        // for example "ZH" or "zh-hans". Then a country code holding "TW" in any case picks
        // Traditional and any other picks Simplified. For example, ("zh","HK") gives nameZhCn and
        // ("fr","FR") gives nameEnUs. languageCode must be non-null, and countryCode too once
        // Chinese is chosen.
        if (language.contains("zh")) {
            if (countryCode.toUpperCase().contains("TW")) {
                name = getNameZhTw();
            } else {
                name = getNameZhCn();
            }
        } else {
            name = getNameEnUs();
        }
        return name;
    }

    public String getNameEnUs() {
        return TextUtils.isEmpty(nameEnUs) ? "" : nameEnUs;
    }

    public String getNameZhCn() {
        return TextUtils.isEmpty(nameZhCn) ? "" : nameZhCn;
    }

    public String getNameZhTw() {
        return TextUtils.isEmpty(nameZhTw) ? "" : nameZhTw;
    }

    public RawGroup getRawGroup() {
        return RawGroupTable.getInstance().getRawGroup(getGroupId());
    }

    public int getTargetKey1() {
        return Integer.parseInt(targetKey1);
    }

    public int getTargetKey2() {
        return Integer.parseInt(targetKey2);
    }

    public String getUnit(String languageCode, String countryCode) {
        String language = languageCode.toLowerCase();

        String unit;

        // This uses the same language and country choice as getName, applied to the unit texts.
        // For example, ("fr","FR") yields unitEnUs, or "" when that is empty.
        if (language.contains("zh")) {
            if (countryCode.toUpperCase().contains("TW")) {
                unit = getUnitZhTw();
            } else {
                unit = getUnitZhCn();
            }
        } else {
            unit = getUnitEnUs();
        }
        return unit;
    }

    public String getUnitEnUs() {
        return TextUtils.isEmpty(unitEnUs) ? "" : unitEnUs;
    }

    public String getUnitZhCn() {
        return TextUtils.isEmpty(unitZhCn) ? "" : unitZhCn;
    }

    public String getUnitZhTw() {
        return TextUtils.isEmpty(unitZhTw) ? "" : unitZhTw;
    }

    /**
     * valueFormat starts as "0", so without a setValueFormat call this returns 0, the same value
     * as TYPE_STRING.
     */
    public int getValueFormat() {
        return Integer.parseInt(valueFormat);
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The int setters store decimal text, so the matching getter parses the same value back. For
     * example, setGroupId(7) makes getGroupId() return 7.
     */
    public void setGroupId(int groupId) {
        this.groupId = String.valueOf(groupId);
    }

    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setNameEnUs(String nameEnUs) {
        this.nameEnUs = nameEnUs;
    }

    public void setNameZhCn(String nameZhCn) {
        this.nameZhCn = nameZhCn;
    }

    public void setNameZhTw(String nameZhTw) {
        this.nameZhTw = nameZhTw;
    }

    public void setTargetKey1(int targetKey1) {
        this.targetKey1 = String.valueOf(targetKey1);
    }

    public void setTargetKey2(int targetKey2) {
        this.targetKey2 = String.valueOf(targetKey2);
    }

    public void setUnitEnUs(String unitEnUs) {
        this.unitEnUs = unitEnUs;
    }

    public void setUnitZhCn(String unitZhCn) {
        this.unitZhCn = unitZhCn;
    }

    public void setUnitZhTw(String unitZhTw) {
        this.unitZhTw = unitZhTw;
    }

    public void setValueFormat(int valueFormat) {
        this.valueFormat = String.valueOf(valueFormat);
    }
}
