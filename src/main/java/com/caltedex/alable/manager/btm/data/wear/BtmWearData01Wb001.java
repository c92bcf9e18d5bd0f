/*
 * Builds three version strings from fixed positions 10 to 18 of a device frame. Each is read from
 * the highest position down. Each byte is printed as a signed decimal number, so any value above
 * 0x7F shows as negative.
 */
package com.caltedex.alable.manager.btm.data.wear;

import com.caltedex.alable.manager.btm.data.BtmData;

public class BtmWearData01Wb001 extends BtmData {
    public String bleVer;
    public String mcuVer;
    public String rfVer;

    public BtmWearData01Wb001(byte[] data) {
        super(data);
        // Bytes 2 at position 18 and 5 at position 17 give "2.5".
        bleVer = data[18] + "." + data[17];
        // The digits join with no separator, so bytes 1, 2, 3 and the character 'A' give "123A".
        // Bytes of two or more digits make the length vary.
        mcuVer = "" + data[16] + data[15] + data[14] + (char) data[13];
        rfVer = "" + data[12] + data[11] + data[10];
    }

    public String getBleVer() {
        return bleVer;
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public String getRfVer() {
        return rfVer;
    }

    @Override
    public String toString() {
        return "BtmWearData01Wb001 {" +
                "bleVer = " + bleVer + ", " +
                "mcuVer = " + mcuVer + ", " +
                "rfVer = " + rfVer +
                " }";
    }
}
