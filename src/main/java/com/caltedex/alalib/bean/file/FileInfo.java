/*
 * Holds the metadata of one file: identity, format version, creation and edit times, author, note,
 * equipment firmware and hardware, classification, tags and privacy. It is a plain Serializable
 * record with public fields and accessors. The one field name that differs from the data is
 * classX, which Gson maps to the key "class". The author text packs a name and a numeric user id
 * into one string; the two-argument setAuthor builds it, and getAuthorId and getAuthorName take it
 * apart. The type and privacy values are string codes, defined here as constants.
 */
package com.caltedex.alalib.bean.file;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FileInfo implements Serializable {
    /**
     * File-type codes are kept as strings, not ints; nothing in this class compares against them.
     */
    public static final String TYPE_TRAINING_PROGRAM = "1";
    public static final String TYPE_ACTIVITY_TRACKING = "2";
    public static final String TYPE_LIFE_TRACKING = "3";
    public static final String TYPE_EXCHANGE_PROFILE = "4";
    public static final String TYPE_REPORT = "5";
    public static final String TYPE_EQUIPMENT_INFO = "6";

    //Privacy level ==> 1:only me, 2:my friend, 3:my group, 4:my coach, 99:anyone
    public static final String PRIVACY_ONLY_ME = "1";
    public static final String PRIVACY_MY_FRIEND = "2";
    public static final String PRIVACY_MY_GROUP = "3";
    public static final String PRIVACY_MY_COACH = "4";
    public static final String PRIVACY_ANY_ONE = "99";
    public String fileId;
    public String alaFormatVersionCode;
    public String alaFormatVersionName;
    public String createFrom;
    public String exampleFormat;
    public String creationDate;
    public String creationUnixTimeStamp;
    public String creationTimeZone;
    public String syncDate;
    public String editDate;
    //Format: [author name]?userId=[user id]
    public String author;
    public String note;
    public String equipmentFwName;
    public String equipmentFwCode;
    public String equipmentHwName;
    public String equipmentHwCode;
    /**
     * Equipment serial numbers are a list, while the firmware and hardware names and codes above
     * are single strings.
     */
    public List<String> equipmentSN;
    /**
     * Gson reads and writes this field under the JSON key "class", which cannot be a Java field
     * name.
     */
    @SerializedName("class")
    public String classX;
    public String cloudRunMapId;
    public String type;
    public String location;
    public String teacher;
    public String countryRegion;
    public String language;
    //Brand name
    public String brand;
    public String company;
    public String photo;
    public String video;
    public List<String> tag;
    public List<String> tagman;
    /**
     * The list can carry several privacy codes from the constants above; no accessor checks that
     * entries are among them.
     */
    public List<String> privacy;

    /**
     * Has no accessor, unlike the other fields, so it is read and written only as a public field.
     */
    public String branch;
    public String dispName;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getAlaFormatVersionCode() {
        return alaFormatVersionCode;
    }

    public void setAlaFormatVersionCode(String alaFormatVersionCode) {
        this.alaFormatVersionCode = alaFormatVersionCode;
    }

    public String getAlaFormatVersionName() {
        return alaFormatVersionName;
    }

    public void setAlaFormatVersionName(String alaFormatVersionName) {
        this.alaFormatVersionName = alaFormatVersionName;
    }

    public String getCreateFrom() {
        return createFrom;
    }

    public void setCreateFrom(String createFrom) {
        this.createFrom = createFrom;
    }

    public String getExampleFormat() {
        return exampleFormat;
    }

    public void setExampleFormat(String exampleFormat) {
        this.exampleFormat = exampleFormat;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationUnixTimeStamp() {
        return creationUnixTimeStamp;
    }

    public void setCreationUnixTimeStamp(String creationUnixTimeStamp) {
        this.creationUnixTimeStamp = creationUnixTimeStamp;
    }

    public String getCreationTimeZone() {
        return creationTimeZone;
    }

    public void setCreationTimeZone(String creationTimeZone) {
        this.creationTimeZone = creationTimeZone;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public String getEditDate() {
        return editDate;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Stores the text as given, with no check that it follows the name?userId=id format that
     * getAuthorId and getAuthorName expect.
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Joins the parts with the literal "?userId=", e.g. ("runner", "42") gives "runner?userId=42".
     * Neither part is escaped.
     */
    public void setAuthor(String authorName, String authorId) {
        this.author = authorName + "?userId=" + authorId;
    }
    /**
     * Parses author as a relative URI and reads its userId query parameter, e.g.
     * "runner?userId=42" gives 42. A null author, a missing parameter (null into parseInt), or a
     * value that is not an int all throw inside the try and give 0.
     */
    public int getAuthorId() {
        try {
            Uri uri = Uri.parse(author);
            return Integer.parseInt(uri.getQueryParameter("userId"));
        } catch (Exception e) {
            return 0;
        }

    }
    /**
     * Returns the text before the first "?". The regex needs the escaped "\\?" because a bare "?"
     * is a quantifier. E.g. "runner?userId=42" gives "runner", and a name that itself contains "?"
     * is cut at that point. A null author throws NullPointerException, which is caught and gives
     * "".
     */
    public String getAuthorName() {
        try {
            return author.split("\\?")[0];
        } catch (Exception e) {
            return "";
        }

    }
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEquipmentFwName() {
        return equipmentFwName;
    }

    public void setEquipmentFwName(String equipmentFwName) {
        this.equipmentFwName = equipmentFwName;
    }

    public String getEquipmentFwCode() {
        return equipmentFwCode;
    }

    public void setEquipmentFwCode(String equipmentFwCode) {
        this.equipmentFwCode = equipmentFwCode;
    }

    public String getEquipmentHwName() {
        return equipmentHwName;
    }

    public void setEquipmentHwName(String equipmentHwName) {
        this.equipmentHwName = equipmentHwName;
    }

    public String getEquipmentHwCode() {
        return equipmentHwCode;
    }

    public void setEquipmentHwCode(String equipmentHwCode) {
        this.equipmentHwCode = equipmentHwCode;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's list; the
     * list setters and getters below behave the same way.
     */
    public List<String> getEquipmentSN() {
        return equipmentSN;
    }

    public void setEquipmentSN(List<String> equipmentSN) {
        this.equipmentSN = equipmentSN;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(String countryRegion) {
        this.countryRegion = countryRegion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getTagman() {
        return tagman;
    }

    public void setTagman(List<String> tagman) {
        this.tagman = tagman;
    }

    public List<String> getPrivacy() {
        return privacy;
    }

    public void setPrivacy(List<String> privacy) {
        this.privacy = privacy;
    }


    public String getDispName() {
        return dispName;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }


    /**
     * Plain accessor pair for cloudRunMapId, stored and returned without any conversion.
     */
    public String getCloudRunMapId() {
        return cloudRunMapId;
    }

    public void setCloudRunMapId(String cloudRunMapId) {
        this.cloudRunMapId = cloudRunMapId;
    }
}
