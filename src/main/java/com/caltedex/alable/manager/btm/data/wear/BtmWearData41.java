/*
 * Reads a date and time from a device reply. The constructor renders every byte of the frame as
 * two uppercase hex digits, then takes positions 3 to 14 as year halves, month, day, hour, minute,
 * second, millisecond parts, zone sign, zone hour and zone minute. The getters hand back that hex
 * text as it stands, so byte 0x12 reads as "12". getTime joins them into one timestamp string. The
 * frame must hold at least 15 bytes, or the indexing throws.
 */
package com.caltedex.alable.manager.btm.data.wear;

import com.caltedex.alable.manager.btm.data.BtmData;

/**
 * CMD=41H
 * 讀取日期
 *
 */
public class BtmWearData41 extends BtmData {
    public String year1;
    public String year2;
    public String month;
    public String day;
    public String hour;
    public String min;
    public String sec;

    public String millisecond1;
    public String millisecond2;

    public String positive;
    public String zoneHour;
    public String zoneMin;

    public BtmWearData41(byte[] data) {
        super(data);

        String[] split = BtmWearData41.bytesToHexArray(data);
        year1 = split[3];
        year2 = split[4];
        month = split[5];
        day = split[6];

        hour = split[7];
        min = split[8];
        sec = split[9];

        // Dropping the first hex digit of byte 10 leaves one character. With the two from byte 11
        // that makes three digits: bytes 0x05 and 0x23 give "5" + "23" = "523".
        millisecond1 = split[10].substring(1);
        millisecond2 = split[11];

        positive = split[12];
        zoneHour = split[13];
        zoneMin = split[14];
    }

    /**
     * Masking with 0xFF turns a negative byte into 0 to 255 before formatting. A single digit gets
     * a leading zero, so 0x0A becomes "0A". split drops the trailing empty piece, so the result
     * has one entry per byte. An empty array still yields one empty string.
     */
    public static String[] bytesToHexArray(byte[] bArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bArray.length; i++) {
            String sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
            sb.append(",");
        }
        return sb.toString().split(",");
    }

    /**
     * 取得年
     * @return 2120
     */
    public String getYear() {
        // Year bytes 0x12 and 0x34 give "1234".
        return year1 + year2;
    }

    /**
     * 取得月
     * @return 01~12
     */
    public String getMonth() {
        return month;
    }

    /**
     * 取得日
     * @return 01~31
     */
    public String getDay() {
        return day;
    }

    /**
     * 取得時
     * @return 00~23
     */
    public String getHour() {
        return hour;
    }

    /**
     * 取得分
     * @return 00~59
     */
    public String getMin() {
        return min;
    }

    /**
     * 取得秒
     * @return 00~59
     */
    public String getSec() {
        return sec;
    }

    /**
     * 取得毫秒
     * @return 000~999
     */
    public String getMillisecond() {
        return millisecond1 + millisecond2;
    }

    public String getZone() {
        // Only the exact text "01" gives "+". Any other sign byte gives "-", so 01, 08, 00 gives
        // "+08:00".
        String negative = positive.equals("01") ? "+" : "-";
        return negative + zoneHour + ":" + zoneMin;
    }

    /**
     * 取得時間
     * @return 2120-00-00T00:00:00.00+00:00
     */
    public String getTime() {
        String zone = getZone();
        // The result follows the year-month-dayThh:mm:ss.mmm plus zone layout. Every part is hex
        // text taken from the frame.
        return getYear() + "-" + getMonth() + "-" + getDay() + "T" + getHour() + ":" + getMin() + ":" + getSec() +
                "." + getMillisecond() + zone;
    }

}
