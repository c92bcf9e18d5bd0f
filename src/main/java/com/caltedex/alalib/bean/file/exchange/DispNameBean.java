/*
 * Serializable holder for one localized display entry: display text, a language-country tag, note,
 * narrative, a thumbnail URL and instruction URL texts. Public fields and plain accessors let
 * callers or a JSON binder fill it. The getDispName lookups in ExchangeSetupApplication and
 * LapOrSetTrainingSelect choose among these entries by their tag.
 */
package com.caltedex.alalib.bean.file.exchange;

public class DispNameBean implements java.io.Serializable {
    public String disp;
    /**
     * Compared as a whole against languageCode + "-" + countryCode, for example "en-US", by the
     * getDispName lookups. Those lookups call contains on it, so it must be non-null.
     */
    public String languageCountry;
    public String[] instructionsUrlObject;
    public String note;
    public String narrative;
    public String thumbnailUrl;

    public String getDisp() {
        return disp;
    }

    public String[] getInstructionsUrlObject() {
        return instructionsUrlObject;
    }

    public String getLanguageCountry() {
        return languageCountry;
    }

    public String getNarrative() {
        return narrative;
    }

    public String getNote() {
        return note;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    /**
     * Stores the caller's array itself, not a copy, so later edits to that array show through
     * getInstructionsUrlObject.
     */
    public void setInstructionsUrlObject(String[] instructionsUrlObject) {
        this.instructionsUrlObject = instructionsUrlObject;
    }

    public void setLanguageCountry(String languageCountry) {
        this.languageCountry = languageCountry;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
