/*
 * Describes one race in a race list through string fields, plus a local isSelect flag that is not
 * among them; isSelect() and setSelect() read and write that flag so a list can mark chosen
 * entries. The two constructors differ only in how the strings start: the no-argument one leaves
 * them null, and the string one can fill them with empty strings.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2002_get_race_list;

public class RaceListBean {

    public String raceIndex;

    public String raceType;

    public String raceMap;

    public String raceHost;

    public String raceMapID;

    public String raceTotalIncline;

    public String raceTotalDistance;

    public String raceMans;

    public String raceLap;

    public String raceStatus;

    /**
     * Starts false whichever constructor runs.
     */
    public boolean isSelect = false;

    public String getRaceIndex() {
        return raceIndex;
    }

    public String getRaceType() {
        return raceType;
    }

    public String getRaceMap() {
        return raceMap;
    }

    public String getRaceHost() {
        return raceHost;
    }

    public String getRaceMapID() {
        return raceMapID;
    }

    public String getRaceTotalIncline() {
        return raceTotalIncline;
    }

    public String getRaceTotalDistance() {
        return raceTotalDistance;
    }

    public String getRaceMans() {
        return raceMans;
    }

    public String getRaceLap() {
        return raceLap;
    }

    public String getRaceStatus() {
        return raceStatus;
    }
    public boolean isSelect(){
        return isSelect;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setRaceMap(String raceMap) {
        this.raceMap = raceMap;
    }

    public void setRaceHost(String raceHost) {
        this.raceHost = raceHost;
    }

    public void setRaceMapID(String raceMapID) {
        this.raceMapID = raceMapID;
    }

    public void setRaceTotalIncline(String raceTotalIncline) {
        this.raceTotalIncline = raceTotalIncline;
    }

    public void setRaceTotalDistance(String raceTotalDistance) {
        this.raceTotalDistance = raceTotalDistance;
    }

    public void setRaceMans(String raceMans) {
        this.raceMans = raceMans;
    }

    public void setRaceLap(String raceLap) {
        this.raceLap = raceLap;
    }

    public void setRaceStatus(String raceStatus) {
        this.raceStatus = raceStatus;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Only the exact empty string triggers the fill: new RaceListBean("") gives ten empty strings
     * and isSelect false, while new RaceListBean("x") leaves every string null, as the no-argument
     * constructor does. A null argument throws NullPointerException from equals.
     */
    public RaceListBean(String s) {
        if (s.equals("")){
            this.raceIndex = "";
            this.raceHost = "";
            this.raceType = "";
            this.raceMap = "";
            this.raceMapID = "";
            this.raceTotalIncline = "";
            this.raceTotalDistance = "";
            this.raceMans = "";
            this.raceLap = "";
            this.raceStatus="";
            isSelect = false;
        }
    }

    /**
     * Leaves every string field null, so code that displays these fields must handle null.
     */
    public RaceListBean(){

    }
}
