/*
 * Reads a write flag and a 14-character string from a frame.
 */
package com.caltedex.alable.manager.btm.data.treadmill;

public class BtmTreadmillData44 extends BtmTreadmillData {
    public boolean isWrite;
    public String sn;

    public BtmTreadmillData44(byte[] data) {
        super(data);

        // Reuses byte 2, which the parent also keeps as page.
        isWrite = data[2] == 0;
        // Casts bytes 3 to 16 to char, and any zero bytes stay in the string.
        sn = String.valueOf((char) data[3]) + (char) data[4] + (char) data[5] + (char) data[6] + (char) data[7] + (char) data[8] + (char) data[9] + (char) data[10] + (char) data[11] + (char) data[12] + (char) data[13]
                + (char) data[14] + (char) data[15] + (char) data[16];
    }

    public boolean isWrite() {
        return isWrite;
    }

    public String getSn() {
        return sn;
    }
}
