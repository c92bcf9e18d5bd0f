/*
 * Decodes one notification payload into public fields. Byte 0 holds flags, bytes 1–2 a
 * little-endian speed in 1/256 m/s and byte 3 the cadence, followed by an optional stride length
 * and an optional total distance that flag bits select. toString labels the result running or
 * walking.
 */
package com.caltedex.alable.manager.rsc;

import com.caltedex.alable.utils.ByteUtil;

import java.util.Locale;

public class RscData {
    public float speedInstantM_S;  //單位:m/s
    public int cadenceInstant;  //單位: rpm
    public int strideLengthInstantCm;  //單位:cm
    public float distanceTotalM;  //單位:m
    public boolean isRunning;

    /* 說明
     * 速度單位 : 1/256 m/s
     * 總距離單位 : 1/10 m
     */
    public RscData(byte[] bytes) {
        // flag data
        boolean[] boolArray = ByteUtil.byte2BoolArray(bytes[0]);

        // Example: bytes 1–2 of 0x00 0x02 read as 512, and the float division 512 / 256 gives 2.0
        // m/s.
        speedInstantM_S = ByteUtil.toInt(bytes, 1, 2);
        speedInstantM_S = speedInstantM_S / 256;

        cadenceInstant = ByteUtil.toInt(bytes, 3, 1);   // 1 Byte
        // 根據 flag 判斷 stride length & distance total 是否存在
        int mIndex = 4;
        // boolArray[7] is flag bit 0. When it is set, stride length takes bytes 4–5 and distance
        // moves to byte 6; otherwise distance starts at byte 4. A field whose flag is clear stays
        // 0.
        if (boolArray[7]) {
            strideLengthInstantCm = ByteUtil.toInt(bytes, mIndex, 2);
            mIndex += 2;
        }
        if (boolArray[6]) {
            // Distance is four bytes in tenths of a metre, so a raw 1234 becomes 123.4 m.
            distanceTotalM = ByteUtil.toInt(bytes, mIndex, 4);
            distanceTotalM = distanceTotalM / 10;
        }
        // boolArray[5] is flag bit 2.
        isRunning = boolArray[5];

    }

    public int getCadenceInstant() {
        return cadenceInstant;
    }

    public float getDistanceTotalM() {
        return distanceTotalM;
    }

    public float getSpeedInstantM_S() {
        return speedInstantM_S;
    }

    public int getStrideLengthInstantCm() {
        return strideLengthInstantCm;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
        String state = "";
        if (isRunning) {
            state = "Running";
        } else {
            state = "Walking";
        }
        StringBuilder builder = new StringBuilder("RscData{")
                .append(" ").append(state)
                .append(" 速度: ").append(String.format(Locale.ENGLISH, "%.1f", speedInstantM_S))
                .append(" m/s")
                .append(", 步頻: ").append(cadenceInstant)
                .append(" rpm")
                .append(", 步距: ").append(strideLengthInstantCm)
                .append(" cm")
                .append(", 總距離: ").append(distanceTotalM)
                .append(" m")
                .append(" }");
        return builder.toString();
    }
}
