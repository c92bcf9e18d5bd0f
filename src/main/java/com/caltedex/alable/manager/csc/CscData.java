/*
 * Parses one cycling speed and cadence frame. The first byte's flag bits, read through
 * byte2BoolArray at indexes 7 and 6, say whether wheel data, crank data or both follow. Fields are
 * read in order from a moving index, and the event times are divided by 1024, giving seconds from
 * 1/1024-second units. Absent fields stay 0.
 */
package com.caltedex.alable.manager.csc;

import com.caltedex.alable.utils.ByteUtil;

public class CscData {
    public int wheelCumulative;
    public double wheelLastTime;
    public int crankCumulative;
    public double crankLastTime;

    public boolean enableC1;
    public boolean enableC2;

    public CscData(byte[] value) {
        boolean[] bits = ByteUtil.byte2BoolArray(value[0]);
        enableC1 = bits[7];
        enableC2 = bits[6];

        // Offset 0 is the flags byte. Crank fields start at index 1 when wheel data is absent and
        // at index 7 when it is present, so the two blocks must be parsed in this order.
        int index = 1;
        if (enableC1) {
            wheelCumulative = ByteUtil.toInt(value, index, 4);
            index += 4;
            wheelLastTime = ByteUtil.toInt(value, index, 2);
            index += 2;

            // A raw time of 2048 becomes 2.0 seconds.
            wheelLastTime /= 1024;
        }

        if (enableC2) {
            crankCumulative = ByteUtil.toInt(value, index, 2);
            index += 2;
            crankLastTime = ByteUtil.toInt(value, index, 2);
            index += 2;

            // The crank count is 2 bytes wide, against 4 for the wheel count.
            crankLastTime /= 1024;
        }
    }

    public int getWheelCumulative() {
        return wheelCumulative;
    }

    public double getWheelLastTime() {
        return wheelLastTime;
    }

    public int getCrankCumulative() {
        return crankCumulative;
    }

    public double getCrankLastTime() {
        return crankLastTime;
    }

    public boolean isEnableWheel() {
        return enableC1;
    }

    public boolean isEnableCrank() {
        return enableC2;
    }

    @Override
    public String toString() {
        String str = "CscData{";
        if (enableC1) {
            str += "累積輪轉=" + wheelCumulative + ", wheelLastTime=" + wheelLastTime + "  ";
        }
        if (enableC2) {
            str += "累積踏轉=" + crankCumulative + ", crankLastTime=" + crankLastTime;
        }
        return str + '}';
    }
}
