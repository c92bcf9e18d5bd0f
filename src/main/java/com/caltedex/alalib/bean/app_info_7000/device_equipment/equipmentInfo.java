/*
 * Holds a Serializable snapshot of one device: its serial number, usage counters and name/code
 * pairs for fw, hw and rf. Each field has a matching getter and setter. Every field starts at ""
 * or 0 rather than null, so a new instance can be read without null checks until a setter passes
 * null.
 */
package com.caltedex.alalib.bean.app_info_7000.device_equipment;

import java.io.Serializable;

public class equipmentInfo  implements Serializable {
    public String getEquipmentSN() {
        return equipmentSN;
    }

    public void setEquipmentSN(String equipmentSN) {
        this.equipmentSN = equipmentSN;
    }

    /**
     * Starts as "", so getEquipmentSN returns "" rather than null before any setter runs.
     */
    public String equipmentSN = "";

    public int getTotalUseTimeSecond() {
        return totalUseTimeSecond;
    }

    public void setTotalUseTimeSecond(int totalUseTimeSecond) {
        this.totalUseTimeSecond = totalUseTimeSecond;
    }

    /**
     * An int counter, so it overflows past 2,147,483,647; at one unit per second that is about 68
     * years (2,147,483,647 / 31,536,000).
     */
    public int totalUseTimeSecond = 0;

    public int getTotalUseMeter() {
        return totalUseMeter;
    }

    public void setTotalUseMeter(int totalUseMeter) {
        this.totalUseMeter = totalUseMeter;
    }

    public int totalUseMeter = 0;

    public int getTotalNumberOfEnable() {
        return totalNumberOfEnable;
    }

    public void setTotalNumberOfEnable(int totalNumberOfEnable) {
        this.totalNumberOfEnable = totalNumberOfEnable;
    }

    public int totalNumberOfEnable = 0;

    public String getFwName() {
        return fwName;
    }

    public void setFwName(String fwName) {
        this.fwName = fwName;
    }

    public String fwName = "";

    /**
     * An int, whereas the firmware codes in the update check classes are Strings, so comparing the
     * two needs a conversion.
     */
    public int fwCode = 0;
    public int getFwCode() {
        return fwCode;
    }

    public void setFwCode(int fwCode) {
        this.fwCode = fwCode;
    }

    public String getHwName() {
        return hwName;
    }

    public void setHwName(String hwName) {
        this.hwName = hwName;
    }

    public String hwName = "";
    public int hwCode = 0;
    public int getHwCode() {
        return hwCode;
    }

    public void setHwCode(int hwCode) {
        this.hwCode = hwCode;
    }

    public String getRfName() {
        return rfName;
    }

    public void setRfName(String rfName) {
        this.rfName = rfName;
    }

    public String rfName = "";
    public int rfCode = 0;
    public int getRfCode() {
        return rfCode;
    }

    public void setRfCode(int rfCode) {
        this.rfCode = rfCode;
    }

}
