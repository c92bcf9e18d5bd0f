/*
 * Reads two four-byte counters, seconds and distance, from a frame, and toString also prints the
 * seconds as clock time.
 */
package com.caltedex.alable.manager.btm.data.treadmill;

import com.caltedex.alable.utils.ByteUtil;

import java.util.Locale;

public class BtmTreadmillData46 extends BtmTreadmillData {
    public int odoSec;
    public int odoDistance;

    public BtmTreadmillData46(byte[] data) {
        super(data);
        // Offsets 3 and 7 each span four bytes, so the two fields fill bytes 3 to 10.
        this.odoSec = ByteUtil.toInt(data, 3, 4);
        this.odoDistance = ByteUtil.toInt(data, 7, 4);
    }

    public int getOdoSec() {
        return odoSec;
    }

    public int getOdoDistance() {
        return odoDistance;
    }

    /**
     * Uses the same modulo-24 formatting as BtmRunData39.sec2Time, so 100000 seconds prints
     * 03:46:40 and the whole day is not shown.
     */
    public static String sec2Time(int second) {
        int day = second / (24 * 3600);
        long hour = second % (24 * 3600) / 3600;
        long minute = second % 3600 / 60;
        long second1 = second % 60;
        String str = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second1);
        return str;
    }

    @Override
    public String toString() {
        return "odoSec=" + odoSec + " => " + sec2Time(odoSec) +
                ", odoDistance=" + odoDistance;
    }
}
