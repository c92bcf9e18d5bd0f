/*
 * Decodes treadmill measurement packets into a fixed set of FtmsData fields, each given a byte
 * width in initData. Both constructors read two flag bytes and switch each field on or off from a
 * flag bit. They then walk the enabled fields in one fixed order, giving each the current offset
 * and advancing the offset by that field's byte count, so the field order and the byte counts
 * together define the packet layout. One constructor takes a list of separate packets and merges
 * their flags; the other joins a primary and a secondary packet into one buffer before walking it.
 * The getters and toString only read back what the FtmsData objects hold.
 */
package com.caltedex.alable.manager.ftms.data;

import com.caltedex.alable.utils.ByteUtil;

import java.util.List;

//
// FtmsData 解析，TreadMill
//
public class FtmsTreadmillData {

    /**
     * All fields are public and are replaced with new instances by initData at the start of each
     * constructor. Fields that share a flag bit are enabled or disabled together: inclination and
     * angle, both elevation gains, the three energy values, and force on belt with power output.
     */
    public FtmsData speedInstant;
    public FtmsData speedAvg;
    public FtmsData distanceTotal;
    public FtmsData inclination;
    public FtmsData angle;

    public FtmsData elevationGainPositive; //海拔增益
    public FtmsData elevationGainNegative; //海拔損失

    public FtmsData paceInstant;//配速
    public FtmsData paceAvg;//平均配速

    public FtmsData energyTotal;
    public FtmsData energyPerHour;
    public FtmsData energyPerMin;

    public FtmsData heartRate;
    public FtmsData metabolicEquivalent;
    public FtmsData timeElapsed;
    public FtmsData timeRemaining;
    public FtmsData forceOnBelt;

    public FtmsData powerOutput;//輸出功率

    /**
     * Parses each packet in the list on its own, with the offset restarting at 2 after the two
     * flag bytes, and ORs every packet's flag bits into featureBits. A field's value comes from
     * the last packet that enabled it. After the loop, the merged flags overwrite the enable
     * states, so a field counts as present if any packet carried it. An empty list leaves only
     * speedInstant enabled.
     */
    public FtmsTreadmillData(List<byte[]> data) {
        initData();

        // One slot per flag bit across both flag bytes: slots 0 to 7 mirror booleans_0 and slots 8
        // to 15 mirror booleans_1. The explicit false fill repeats the Java default for a new
        // boolean array.
        boolean[] featureBits = new boolean[16];
        for (int i = 0; i < featureBits.length; i++) {
            featureBits[i] = false;
        }

        for (int dataIndex = 0; dataIndex < data.size(); dataIndex ++) {

            //
            // 拋棄 data[0], data[1]
            int index = 2;

            // Each packet needs its two flag bytes, plus enough bytes after them for every field
            // its own flags enable.
            byte[] bDatas = data.get(dataIndex);
            // ByteUtil returns each flag byte as an eight-element array, and the index mapping
            // used by byte2BoolArray decides which field each flag slot controls below.
            boolean[] booleans_0 = ByteUtil.byte2BoolArray(bDatas[0]);
            boolean[] booleans_1 = ByteUtil.byte2BoolArray(bDatas[1]);

            // ORing keeps a bit set once any packet sets it; a later packet whose flags are all
            // clear never turns an earlier field back off.
            for (int i = 0; i < 8; i++) {
                featureBits[i] = featureBits[i] | booleans_0[i];
                featureBits[8+i] = featureBits[8+i] | booleans_1[i];
            }

            // Instantaneous speed is enabled when its bit is clear, the reverse of every other
            // field. These per-packet states decide which fields this packet's bytes are read
            // into.
            speedInstant.setEnable(!booleans_0[7]);
            speedAvg.setEnable(booleans_0[6]);
            distanceTotal.setEnable(booleans_0[5]);
            inclination.setEnable(booleans_0[4]);
            angle.setEnable(booleans_0[4]);
            elevationGainPositive.setEnable(booleans_0[3]);
            elevationGainNegative.setEnable(booleans_0[3]);
            paceInstant.setEnable(booleans_0[2]);
            paceAvg.setEnable(booleans_0[1]);
            energyTotal.setEnable(booleans_0[0]);
            energyPerHour.setEnable(booleans_0[0]);
            energyPerMin.setEnable(booleans_0[0]);
            heartRate.setEnable(booleans_1[7]);
            metabolicEquivalent.setEnable(booleans_1[6]);
            timeElapsed.setEnable(booleans_1[5]);
            timeRemaining.setEnable(booleans_1[4]);
            forceOnBelt.setEnable(booleans_1[3]);
            powerOutput.setEnable(booleans_1[3]);

            // speedInstant keeps the fixed index 2 from initData, so it needs no setIndex call.
            // Worked layout: with only speedInstant and distanceTotal enabled, speed takes bytes 2
            // to 3, distance starts at index 4 and takes bytes 4 to 6, and index ends at 7. With
            // every field enabled the widths sum to 32, so the packet must be 34 bytes long.
            if (speedInstant.isEnable()) {
                speedInstant.setValue(bDatas);
                index = index + speedInstant.getByteCount();
            }
            if (speedAvg.isEnable()) {
                speedAvg.setIndex(index);
                speedAvg.setValue(bDatas);
                index = index + speedAvg.getByteCount();
            }
            if (distanceTotal.isEnable()) {
                distanceTotal.setIndex(index);
                distanceTotal.setValue(bDatas);
                index = index + distanceTotal.getByteCount();
            }
            if (inclination.isEnable()) {
                inclination.setIndex(index);
                inclination.setValue(bDatas);
                index = index + inclination.getByteCount();
            }
            if (angle.isEnable()) {
                angle.setIndex(index);
                angle.setValue(bDatas);
                index = index + angle.getByteCount();
            }
            if (elevationGainPositive.isEnable()) {
                elevationGainPositive.setIndex(index);
                elevationGainPositive.setValue(bDatas);
                index = index + elevationGainPositive.getByteCount();
            }
            if (elevationGainNegative.isEnable()) {
                elevationGainNegative.setIndex(index);
                elevationGainNegative.setValue(bDatas);
                index = index + elevationGainNegative.getByteCount();
            }
            if (paceInstant.isEnable()) {
                paceInstant.setIndex(index);
                paceInstant.setValue(bDatas);
                index = index + paceInstant.getByteCount();
            }
            if (paceAvg.isEnable()) {
                paceAvg.setIndex(index);
                paceAvg.setValue(bDatas);
                index = index + paceAvg.getByteCount();
            }
            if (energyTotal.isEnable()) {
                energyTotal.setIndex(index);
                energyTotal.setValue(bDatas);
                index = index + energyTotal.getByteCount();
            }
            if (energyPerHour.isEnable()) {
                energyPerHour.setIndex(index);
                energyPerHour.setValue(bDatas);
                index = index + energyPerHour.getByteCount();
            }
            if (energyPerMin.isEnable()) {
                energyPerMin.setIndex(index);
                energyPerMin.setValue(bDatas);
                index = index + energyPerMin.getByteCount();
            }
            if (heartRate.isEnable()) {
                heartRate.setIndex(index);
                heartRate.setValue(bDatas);
                index = index + heartRate.getByteCount();
            }
            if (metabolicEquivalent.isEnable()) {
                metabolicEquivalent.setIndex(index);
                metabolicEquivalent.setValue(bDatas);
                index = index + metabolicEquivalent.getByteCount();
            }
            if (timeElapsed.isEnable()) {
                timeElapsed.setIndex(index);
                timeElapsed.setValue(bDatas);
                index = index + timeElapsed.getByteCount();
            }
            if (timeRemaining.isEnable()) {
                timeRemaining.setIndex(index);
                timeRemaining.setValue(bDatas);
                index = index + timeRemaining.getByteCount();
            }
            if (forceOnBelt.isEnable()) {
                forceOnBelt.setIndex(index);
                forceOnBelt.setValue(bDatas);
                index = index + timeElapsed.getByteCount();
            }
            // powerOutput comes last in the order, so no offset is computed after it.
            if (powerOutput.isEnable()) {
                powerOutput.setIndex(index);
                powerOutput.setValue(bDatas);
            }

        }

        //先預設有speedInstant
        speedInstant.setEnable(true);
        // These merged flags replace the last packet's enable states, and they are what toString
        // and callers see afterwards; the speed flag in featureBits[7] is not consulted.
        speedAvg.setEnable(featureBits[6]);
        distanceTotal.setEnable(featureBits[5]);
        inclination.setEnable(featureBits[4]);
        angle.setEnable(featureBits[4]);
        elevationGainPositive.setEnable(featureBits[3]);
        elevationGainNegative.setEnable(featureBits[3]);
        paceInstant.setEnable(featureBits[2]);
        paceAvg.setEnable(featureBits[1]);
        energyTotal.setEnable(featureBits[0]);
        energyPerHour.setEnable(featureBits[0]);
        energyPerMin.setEnable(featureBits[0]);
        heartRate.setEnable(featureBits[15]);
        metabolicEquivalent.setEnable(featureBits[14]);
        timeElapsed.setEnable(featureBits[13]);
        timeRemaining.setEnable(featureBits[12]);
        forceOnBelt.setEnable(featureBits[11]);
        powerOutput.setEnable(featureBits[11]);
    }

    /**
     * Joins secondaryData, minus its first two bytes, with data, minus its two flag bytes and two
     * speed bytes, into allData. It decodes every field except instantaneous speed from allData
     * using only data's flags, then reads speed straight from data. Because the secondary bytes
     * come first, offsets start at 0 inside the secondary portion and run on into the primary
     * portion.
     */
    public FtmsTreadmillData(byte[] data, byte[] secondaryData) {
        initData();

        // The length subtracts the 2 dropped bytes of secondaryData and the 4 dropped bytes of
        // data. With data of 10 bytes and secondaryData of 8, allData has 12 bytes, 6 from each.
        // data needs at least 4 bytes and secondaryData at least 2 for this length to match what
        // the two loops copy.
        byte[] allData = new byte[data.length + secondaryData.length - 6];
        int allDataIndex = 0;

        // 拋棄 secondaryData[0], [1]
        for (int i = 2; i < secondaryData.length; i++) {
            allData[allDataIndex] = secondaryData[i];
            allDataIndex = allDataIndex + 1;
        }

        //拋棄 data[0], data[1]
        //拋棄 data[2], data[3]
        for (int i = 4; i < data.length; i++) {
            // Starting at 4 also leaves out data[2] and data[3], which hold the speed read
            // separately at the end.
            allData[allDataIndex] = data[i];
            allDataIndex = allDataIndex + 1;
        }

        int index = 0; // List 拉掉 Lan Flag, 從 index = 0 開始
        // Only data's flag bytes are read; the first two bytes of secondaryData never affect which
        // fields are enabled.
        boolean[] booleans = ByteUtil.byte2BoolArray(data[0]);

        //先預設有speedInstant
        speedInstant.setEnable(true);
        // Same bit-to-field mapping as the list constructor: speedAvg through energyPerMin come
        // from data[0], and the rest come from data[1] below.
        speedAvg.setEnable(booleans[6]);
        distanceTotal.setEnable(booleans[5]);
        inclination.setEnable(booleans[4]);
        angle.setEnable(booleans[4]);
        elevationGainPositive.setEnable(booleans[3]);
        elevationGainNegative.setEnable(booleans[3]);
        paceInstant.setEnable(booleans[2]);
        paceAvg.setEnable(booleans[1]);
        energyTotal.setEnable(booleans[0]);
        energyPerHour.setEnable(booleans[0]);
        energyPerMin.setEnable(booleans[0]);

        booleans = ByteUtil.byte2BoolArray(data[1]);

        heartRate.setEnable(booleans[7]);
        metabolicEquivalent.setEnable(booleans[6]);
        timeElapsed.setEnable(booleans[5]);
        timeRemaining.setEnable(booleans[4]);
        forceOnBelt.setEnable(booleans[3]);
        powerOutput.setEnable(booleans[3]);

        // speedInstant is left out of this walk, so the first enabled field starts at allData[0].
        // For example, with speedAvg and distanceTotal enabled, speedAvg gets index 0 with 2
        // bytes, distanceTotal gets index 2 with 3 bytes, and index ends at 5.
        if (speedAvg.isEnable()) {
            speedAvg.setIndex(index);
            speedAvg.setValue(allData);
            index = index + speedAvg.getByteCount();
        }
        if (distanceTotal.isEnable()) {
            distanceTotal.setIndex(index);
            distanceTotal.setValue(allData);
            index = index + distanceTotal.getByteCount();
        }
        if (inclination.isEnable()) {
            inclination.setIndex(index);
            inclination.setValue(allData);
            index = index + inclination.getByteCount();
        }
        if (angle.isEnable()) {
            angle.setIndex(index);
            angle.setValue(allData);
            index = index + angle.getByteCount();
        }
        if (elevationGainPositive.isEnable()) {
            elevationGainPositive.setIndex(index);
            elevationGainPositive.setValue(allData);
            index = index + elevationGainPositive.getByteCount();
        }
        if (elevationGainNegative.isEnable()) {
            elevationGainNegative.setIndex(index);
            elevationGainNegative.setValue(allData);
            index = index + elevationGainNegative.getByteCount();
        }

        if (paceInstant.isEnable()) {
            paceInstant.setIndex(index);
            paceInstant.setValue(allData);
            index = index + paceInstant.getByteCount();
        }
        if (paceAvg.isEnable()) {
            paceAvg.setIndex(index);
            paceAvg.setValue(allData);
            index = index + paceAvg.getByteCount();
        }
        if (energyTotal.isEnable()) {
            energyTotal.setIndex(index);
            energyTotal.setValue(allData);
            index = index + energyTotal.getByteCount();
        }
        if (energyPerHour.isEnable()) {
            energyPerHour.setIndex(index);
            energyPerHour.setValue(allData);
            index = index + energyPerHour.getByteCount();
        }
        if (energyPerMin.isEnable()) {
            energyPerMin.setIndex(index);
            energyPerMin.setValue(allData);
            index = index + energyPerMin.getByteCount();
        }
        if (heartRate.isEnable()) {
            heartRate.setIndex(index);
            heartRate.setValue(allData);
            index = index + heartRate.getByteCount();
        }
        if (metabolicEquivalent.isEnable()) {
            metabolicEquivalent.setIndex(index);
            metabolicEquivalent.setValue(allData);
            index = index + metabolicEquivalent.getByteCount();
        }
        if (timeElapsed.isEnable()) {
            timeElapsed.setIndex(index);
            timeElapsed.setValue(allData);
            index = index + timeElapsed.getByteCount();
        }
        if (timeRemaining.isEnable()) {
            timeRemaining.setIndex(index);
            timeRemaining.setValue(allData);
            index = index + timeRemaining.getByteCount();
        }
        if (forceOnBelt.isEnable()) {
            forceOnBelt.setIndex(index);
            forceOnBelt.setValue(allData);
            index = index + timeElapsed.getByteCount();
        }
        if (powerOutput.isEnable()) {
            powerOutput.setIndex(index);
            powerOutput.setValue(allData);
        }

        // Speed is decoded last and from data rather than allData: ByteUtil.toInt is given data,
        // the fixed index 2 and a count of 2, which covers the bytes the copy loop left out. The
        // resulting int is passed to setValue.
        speedInstant.setValue(ByteUtil.toInt(data, speedInstant.getIndex(), speedInstant.getByteCount()));
    }

    /**
     * Builds fresh FtmsData objects, each with a level, a byte width and, where set, a resolution.
     * Only speedInstant gets a fixed index; every other offset depends on which earlier fields are
     * enabled and is assigned during parsing. Changing a byte count here shifts the offset of
     * every field after it in the parse order.
     */
    private void initData() {

        speedInstant = new FtmsData();
        speedInstant.setLevel(1);
        speedInstant.setByteCount(2);
        speedInstant.setIndex(2);
        speedInstant.setResolution(0.01f);

        speedAvg = new FtmsData();
        speedAvg.setLevel(2);
        speedAvg.setByteCount(2);
        speedAvg.setResolution(0.01f);

        distanceTotal = new FtmsData();
        distanceTotal.setLevel(3);
        // distanceTotal is the only 3-byte field. Like the energy, heart rate, time, force and
        // power fields, it has no resolution set.
        distanceTotal.setByteCount(3);

        inclination = new FtmsData();
        inclination.setLevel(4);
        inclination.setByteCount(2);
        inclination.setResolution(0.1f);

        angle = new FtmsData();
        angle.setLevel(4);
        angle.setByteCount(2);
        angle.setResolution(0.1f);

        elevationGainPositive = new FtmsData();
        elevationGainPositive.setLevel(5);
        elevationGainPositive.setByteCount(2);
        elevationGainPositive.setResolution(0.1f);

        elevationGainNegative = new FtmsData();
        elevationGainNegative.setLevel(5);
        elevationGainNegative.setByteCount(2);
        elevationGainNegative.setResolution(0.1f);

        paceInstant = new FtmsData();
        paceInstant.setLevel(6);
        paceInstant.setByteCount(1);
        paceInstant.setResolution(0.1f);

        paceAvg = new FtmsData();
        paceAvg.setLevel(7);
        paceAvg.setByteCount(1);
        paceAvg.setResolution(0.1f);

        energyTotal = new FtmsData();
        energyTotal.setLevel(8);
        energyTotal.setByteCount(2);

        energyPerHour = new FtmsData();
        energyPerHour.setLevel(8);
        energyPerHour.setByteCount(2);

        energyPerMin = new FtmsData();
        energyPerMin.setLevel(8);
        energyPerMin.setByteCount(1);

        heartRate = new FtmsData();
        heartRate.setLevel(9);
        heartRate.setByteCount(1);

        metabolicEquivalent = new FtmsData();
        metabolicEquivalent.setLevel(10);
        metabolicEquivalent.setByteCount(1);
        metabolicEquivalent.setResolution(0.1f);

        timeElapsed = new FtmsData();
        timeElapsed.setLevel(11);
        timeElapsed.setByteCount(2);

        timeRemaining = new FtmsData();
        timeRemaining.setLevel(12);
        timeRemaining.setByteCount(2);

        forceOnBelt = new FtmsData();
        forceOnBelt.setLevel(13);
        forceOnBelt.setByteCount(2);

        powerOutput = new FtmsData();
        powerOutput.setLevel(13);
        powerOutput.setByteCount(2);
    }

    /**
     * Getters return whatever getValue holds, whether or not the field is enabled, so check the
     * public field's isEnable before relying on a value.
     */
    public float getAngle() {
        return angle.getValue();
    }

    public int getDistanceTotal() {
        // The int getters cast getValue's result and drop any fractional part; for example, 12.7
        // becomes 12.
        return (int) distanceTotal.getValue();
    }

    public float getElevationGainNegative() {
        return elevationGainNegative.getValue();
    }

    public float getElevationGainPositive() {
        return elevationGainPositive.getValue();
    }

    public int getEnergyPerHour() {
        return (int) energyPerHour.getValue();
    }

    /**
     * Declared float but casts to int first, so a per-minute value of 3.5 comes back as 3.0.
     */
    public float getEnergyPerMin() {
        return (int) energyPerMin.getValue();
    }

    public int getEnergyTotal() {
        return (int) energyTotal.getValue();
    }

    public int getForceOnBelt() {
        return (int) forceOnBelt.getValue();
    }

    public int getHeartRate() {
        return (int) heartRate.getValue();
    }

    public float getInclination() {
        return inclination.getValue();
    }

    public float getMetabolicEquivalent() {
        return metabolicEquivalent.getValue();
    }

    public float getPaceAvg() {
        return paceAvg.getValue();
    }

    public float getPaceInstant() {
        return paceInstant.getValue();
    }

    public int getPowerOutput() {
        return (int) powerOutput.getValue();
    }

    public float getSpeedAvg() {
        return speedAvg.getValue();
    }

    public float getSpeedInstant() {
        return speedInstant.getValue();
    }

    public int getTimeElapsed() {
        return (int) timeElapsed.getValue();
    }

    public int getTimeRemaining() {
        return (int) timeRemaining.getValue();
    }

    @Override
    public String toString() {
        // Instantaneous speed is always printed, since both constructors leave it enabled. Every
        // other field appears only when enabled, in the same order the parser reads them.
        String string = "";
        string = string + "當下速度:" + getSpeedInstant();
        if (speedAvg.isEnable())
            string = string + " 平均速度:" + getSpeedAvg();
        if (distanceTotal.isEnable())
            string = string + " 總距離:" + getDistanceTotal();
        if (inclination.isEnable())
            string = string + " 坡度:" + getInclination();
        if (angle.isEnable())
            string = string + " 角度:" + getAngle();
        if (elevationGainPositive.isEnable())
            string = string + " 海拔增益:" + getElevationGainPositive();
        if (elevationGainNegative.isEnable())
            string = string + " 海拔損失:" + getElevationGainNegative();
        if (paceInstant.isEnable())
            string = string + " 當下配速:" + getPaceInstant();
        if (paceAvg.isEnable())
            string = string + " 平均配速:" + getPaceAvg();
        if (energyTotal.isEnable())
            string = string + " 總消耗:" + getEnergyTotal();
        if (energyPerHour.isEnable())
            string = string + " 每小時消耗:" + getEnergyPerHour();
        if (energyPerMin.isEnable())
            string = string + " 每分鐘消耗:" + getEnergyPerMin();
        if (heartRate.isEnable())
            string = string + " 心率:" + getHeartRate();
        if (metabolicEquivalent.isEnable())
            string = string + " 代謝當量:" + getMetabolicEquivalent();
        if (timeElapsed.isEnable())
            string = string + " 經過時間:" + getTimeElapsed();
        if (timeRemaining.isEnable())
            string = string + " 剩餘時間:" + getTimeRemaining();
        if (forceOnBelt.isEnable())
            string = string + " forceOnBelt:" + getForceOnBelt();
        if (powerOutput.isEnable())
            string = string + " 輸出功率:" + getPowerOutput();
        return string;
    }
}
