/*
 * Builds two version strings from signed frame bytes.
 */
package com.caltedex.alable.manager.btm.data.treadmill;

public class BtmTreadmillData47 extends BtmTreadmillData {
    public String mcuVer;
    public String rfVer;

    public BtmTreadmillData47(byte[] data) {
        super(data);

        mcuVer = data[5] + "." + data[4];
        // The leading empty string makes this text concatenation rather than numeric addition, so
        // bytes 1, 0, 3 give 103, not 4.
        rfVer = "" + data[9] + data[8] + data[7];
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public String getRfVer() {
        return rfVer;
    }

    @Override
    public String toString() {
        return "mcuVer=" + mcuVer +
                ", rfVer=" + rfVer;
    }
}
