/*
 * Decodes lists of byte-array packets into fifteen scaled FtmsData measurement fields, which the
 * float and int getters and toString then read. The first constructor walks each packet, enables
 * fields from its two leading flag bytes, and reads the enabled ones back to back from byte 2 on.
 * It then replaces each field's enable flag with the union over all packets. The second
 * constructor ignores flags and reads a fixed layout at set offsets of the first three packets.
 * Each constructor first runs its own init method, which creates every field with its byte width
 * and resolution.
 */
package com.caltedex.alable.manager.ftms.data;

import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.util.List;

public class FtmsBikeData {
    /**
     * Each field is created anew by initData or initCascadeData; its enable flag decides whether
     * parsing reads it and whether toString prints it.
     */
    public FtmsData speedInstant, speedAvg, cadenceInstant, cadenceAvg, distanceTotal,
            resistanceLevel, powerInstant,
            powerAvg, energyTotal, energyPerHour, energyPerMin, heartRate, metabolicEquivalent,
            timeElapsed, timeRemaining;

    /**
     * Parses the packets in list order, so a field carried by several packets ends with the value
     * from the last one that carried it, and a field carried by none stays 0. An empty list leaves
     * every value 0, with only instant speed enabled after the loop. Each packet needs at least
     * two bytes, because the flag bytes are read outside the try block.
     */
    public FtmsBikeData(List<byte[]> dataList) {
        initData();
        // union of the flags of all packets
        boolean[] tempTag = new boolean[16];
        for (int i = 0; i < dataList.size(); i++) {
            byte[] byteFlags = dataList.get(i);
            boolean[] flags = ByteUtil.byte2BoolArray(byteFlags[0]);
            boolean[] flags1 = ByteUtil.byte2BoolArray(byteFlags[1]);
            boolean moreDataNext = flags[7];
            // Index j of the first flag byte maps to tempTag[j] and of the second to tempTag[8 +
            // j], so tempTag[15] below mirrors flags1[7].
            for (int j = 0; j < 8; j++) {
                tempTag[j] |= flags[j];
                tempTag[8 + j] |= flags1[j];
            }
            // Instant speed is enabled by the inverse of flags[7]: when flags[7] is set the packet
            // carries no instant speed, and the next enabled field starts at byte 2.
            speedInstant.setEnable(!moreDataNext);
            speedAvg.setEnable(flags[6]);
            cadenceInstant.setEnable(flags[5]);
            cadenceAvg.setEnable(flags[4]);
            distanceTotal.setEnable(flags[3]);
            resistanceLevel.setEnable(flags[2]);
            powerInstant.setEnable(flags[1]);
            powerAvg.setEnable(flags[0]);
            // One flag enables all three energy fields, which then take 2 + 2 + 1 = 5 consecutive
            // bytes.
            energyTotal.setEnable(flags1[7]);
            energyPerHour.setEnable(flags1[7]);
            energyPerMin.setEnable(flags1[7]);
            heartRate.setEnable(flags1[6]);
            metabolicEquivalent.setEnable(flags1[5]);
            timeElapsed.setEnable(flags1[4]);
            timeRemaining.setEnable(flags1[3]);
            try {
                // pos starts after the two flag bytes and grows by each enabled field's byteCount,
                // so the order of these blocks fixes every offset. Example: with instant speed,
                // average speed and instant cadence enabled, they are read at 2, 4 and 6 and pos
                // ends at 8; without instant speed, average speed is read at 2.
                int pos = 2;
                // Instant speed gets no setIndex call; it keeps the offset 2 set in initData,
                // which equals pos here because it is the first field read.
                if (speedInstant.isEnable()) {
                    speedInstant.setValue(byteFlags);
                    pos += speedInstant.getByteCount();
                }
                if (speedAvg.isEnable()) {
                    speedAvg.setIndex(pos);
                    speedAvg.setValue(byteFlags);
                    pos += speedAvg.getByteCount();
                }
                if (cadenceInstant.isEnable()) {
                    cadenceInstant.setIndex(pos);
                    cadenceInstant.setValue(byteFlags);
                    pos += cadenceInstant.getByteCount();
                }
                if (cadenceAvg.isEnable()) {
                    cadenceAvg.setIndex(pos);
                    cadenceAvg.setValue(byteFlags);
                    pos += cadenceAvg.getByteCount();
                }
                if (distanceTotal.isEnable()) {
                    distanceTotal.setIndex(pos);
                    distanceTotal.setValue(byteFlags);
                    pos += distanceTotal.getByteCount();
                }
                if (resistanceLevel.isEnable()) {
                    resistanceLevel.setIndex(pos);
                    resistanceLevel.setValue(byteFlags);
                    pos += resistanceLevel.getByteCount();
                }
                if (powerInstant.isEnable()) {
                    powerInstant.setIndex(pos);
                    powerInstant.setValue(byteFlags);
                    pos += powerInstant.getByteCount();
                }
                if (powerAvg.isEnable()) {
                    powerAvg.setIndex(pos);
                    powerAvg.setValue(byteFlags);
                    pos += powerAvg.getByteCount();
                }
                if (energyTotal.isEnable()) {
                    energyTotal.setIndex(pos);
                    energyTotal.setValue(byteFlags);
                    pos += energyTotal.getByteCount();
                }
                if (energyPerHour.isEnable()) {
                    energyPerHour.setIndex(pos);
                    energyPerHour.setValue(byteFlags);
                    pos += energyPerHour.getByteCount();
                }
                if (energyPerMin.isEnable()) {
                    energyPerMin.setIndex(pos);
                    energyPerMin.setValue(byteFlags);
                    pos += energyPerMin.getByteCount();
                }
                if (heartRate.isEnable()) {
                    heartRate.setIndex(pos);
                    heartRate.setValue(byteFlags);
                    pos += heartRate.getByteCount();
                }
                if (metabolicEquivalent.isEnable()) {
                    metabolicEquivalent.setIndex(pos);
                    metabolicEquivalent.setValue(byteFlags);
                    pos += metabolicEquivalent.getByteCount();
                }
                if (timeElapsed.isEnable()) {
                    timeElapsed.setIndex(pos);
                    timeElapsed.setValue(byteFlags);
                    pos += timeElapsed.getByteCount();
                }
                // The last field does not advance pos because nothing is read after it.
                if (timeRemaining.isEnable()) {
                    timeRemaining.setIndex(pos);
                    timeRemaining.setValue(byteFlags);
                }
            } catch (Exception ex) {
                // An exception drops only the rest of this packet: fields already read keep their
                // new values and the loop goes on to the next packet.
                BleLog.e(ex.getMessage());
            }
        }
        // Enable flags now become the union over all packets, so isEnable and toString report
        // every field that any packet carried. Instant speed is forced on whatever flags[7] said.
        speedInstant.setEnable(true);
        speedAvg.setEnable(tempTag[6]);
        cadenceInstant.setEnable(tempTag[5]);
        cadenceAvg.setEnable(tempTag[4]);
        distanceTotal.setEnable(tempTag[3]);
        resistanceLevel.setEnable(tempTag[2]);
        powerInstant.setEnable(tempTag[1]);
        powerAvg.setEnable(tempTag[0]);
        energyTotal.setEnable(tempTag[15]);
        energyPerHour.setEnable(tempTag[15]);
        energyPerMin.setEnable(tempTag[15]);
        heartRate.setEnable(tempTag[14]);
        metabolicEquivalent.setEnable(tempTag[13]);
        timeElapsed.setEnable(tempTag[12]);
        timeRemaining.setEnable(tempTag[11]);
    }

    /**
     * Reads values from set offsets and widths instead of from flags, so the list needs at least
     * three packets. Each value goes through setValue(int), which scales by resolution and ignores
     * index and byteCount. For that reason a width here, such as 3 bytes for metabolic equivalent,
     * need not match the field's byteCount. Example: a raw instant speed of 1234 becomes 12.34.
     * The energy fields and remaining time are never enabled or set here, so they stay disabled
     * and 0.
     */
    public FtmsBikeData(List<byte[]> dataList, boolean cascade) {
        initCascadeData();
        timeElapsed.setEnable(true);
        speedInstant.setEnable(true);
        speedAvg.setEnable(true);
        cadenceInstant.setEnable(true);
        cadenceAvg.setEnable(true);
        distanceTotal.setEnable(true);
        resistanceLevel.setEnable(true);
        powerInstant.setEnable(true);
        powerAvg.setEnable(true);
        heartRate.setEnable(true);
        metabolicEquivalent.setEnable(true);
        // Packet 0 gives elapsed time, heart rate and both speeds; packet 1 gives cadence and
        // power; packet 2 gives metabolic equivalent, distance and resistance.
        timeElapsed.setValue(ByteUtil.toInt(dataList.get(0), 4, 2));
        heartRate.setValue(ByteUtil.toInt(dataList.get(0), 6, 1));
        speedInstant.setValue(ByteUtil.toInt(dataList.get(0), 9, 2));
        speedAvg.setValue(ByteUtil.toInt(dataList.get(0), 11, 2));
        cadenceInstant.setValue(ByteUtil.toInt(dataList.get(1), 6, 1));
        cadenceAvg.setValue(ByteUtil.toInt(dataList.get(1), 7, 1));
        powerInstant.setValue(ByteUtil.toInt(dataList.get(1), 10, 2));
        powerAvg.setValue(ByteUtil.toInt(dataList.get(1), 12, 2));
        metabolicEquivalent.setValue(ByteUtil.toInt(dataList.get(2), 6, 3));
        distanceTotal.setValue(ByteUtil.toInt(dataList.get(2), 9, 3));
        resistanceLevel.setValue(ByteUtil.toInt(dataList.get(2), 12, 2));
    }

    /**
     * Matches initData except that the cadence fields are one byte at resolution 1 and metabolic
     * equivalent uses 0.01. Only the resolutions affect the cascade constructor, since
     * setValue(int) ignores width and offset.
     */
    private void initCascadeData() {
        speedInstant = new FtmsData();
        speedInstant.setLevel(1);
        speedInstant.setByteCount(2);
        speedInstant.setIndex(2);
        speedInstant.setResolution(0.01f);
        speedAvg = new FtmsData();
        speedAvg.setLevel(2);
        speedAvg.setByteCount(2);
        speedAvg.setResolution(0.01f);
        cadenceInstant = new FtmsData();
        cadenceInstant.setLevel(3);
        cadenceInstant.setByteCount(1);
        cadenceInstant.setResolution(1.0f);
        cadenceAvg = new FtmsData();
        cadenceAvg.setLevel(4);
        cadenceAvg.setByteCount(1);
        cadenceAvg.setResolution(1.0f);
        distanceTotal = new FtmsData();
        distanceTotal.setLevel(5);
        distanceTotal.setByteCount(3);
        resistanceLevel = new FtmsData();
        resistanceLevel.setLevel(6);
        resistanceLevel.setByteCount(2);
        powerInstant = new FtmsData();
        powerInstant.setLevel(7);
        powerInstant.setByteCount(2);
        powerAvg = new FtmsData();
        powerAvg.setLevel(8);
        powerAvg.setByteCount(2);
        energyTotal = new FtmsData();
        energyTotal.setLevel(9);
        energyTotal.setByteCount(2);
        energyPerHour = new FtmsData();
        energyPerHour.setLevel(9);
        energyPerHour.setByteCount(2);
        energyPerMin = new FtmsData();
        energyPerMin.setLevel(9);
        energyPerMin.setByteCount(1);
        heartRate = new FtmsData();
        heartRate.setLevel(10);
        heartRate.setByteCount(1);
        metabolicEquivalent = new FtmsData();
        metabolicEquivalent.setLevel(11);
        metabolicEquivalent.setByteCount(1);
        metabolicEquivalent.setResolution(0.01f);
        timeElapsed = new FtmsData();
        timeElapsed.setLevel(12);
        timeElapsed.setByteCount(2);
        timeRemaining = new FtmsData();
        timeRemaining.setLevel(13);
        timeRemaining.setByteCount(2);
    }

    /**
     * Sets each field's byte width and resolution for the flag-driven parse; fields given no
     * resolution keep 1. Cadence fields are two bytes at 0.5, so a raw 180 gives 90.0, and
     * metabolic equivalent is one byte at 0.1. Levels follow the parse order, with the three
     * energy fields sharing 9. Only instant speed gets a preset offset; the others get theirs
     * while parsing.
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
        cadenceInstant = new FtmsData();
        cadenceInstant.setLevel(3);
        cadenceInstant.setByteCount(2);
        cadenceInstant.setResolution(0.5f);
        cadenceAvg = new FtmsData();
        cadenceAvg.setLevel(4);
        cadenceAvg.setByteCount(2);
        cadenceAvg.setResolution(0.5f);
        distanceTotal = new FtmsData();
        distanceTotal.setLevel(5);
        distanceTotal.setByteCount(3);
        resistanceLevel = new FtmsData();
        resistanceLevel.setLevel(6);
        resistanceLevel.setByteCount(2);
        powerInstant = new FtmsData();
        powerInstant.setLevel(7);
        powerInstant.setByteCount(2);
        powerAvg = new FtmsData();
        powerAvg.setLevel(8);
        powerAvg.setByteCount(2);
        energyTotal = new FtmsData();
        energyTotal.setLevel(9);
        energyTotal.setByteCount(2);
        energyPerHour = new FtmsData();
        energyPerHour.setLevel(9);
        energyPerHour.setByteCount(2);
        energyPerMin = new FtmsData();
        energyPerMin.setLevel(9);
        energyPerMin.setByteCount(1);
        heartRate = new FtmsData();
        heartRate.setLevel(10);
        heartRate.setByteCount(1);
        metabolicEquivalent = new FtmsData();
        metabolicEquivalent.setLevel(11);
        metabolicEquivalent.setByteCount(1);
        metabolicEquivalent.setResolution(0.1f);
        timeElapsed = new FtmsData();
        timeElapsed.setLevel(12);
        timeElapsed.setByteCount(2);
        timeRemaining = new FtmsData();
        timeRemaining.setLevel(13);
        timeRemaining.setByteCount(2);
    }

    /**
     * @return 踏頻平均值
     */
    public float getCadenceAvg() {
        return cadenceAvg.getValue();
    }

    /**
     * @return 踏頻瞬間值
     */
    public float getCadenceInstant() {
        return cadenceInstant.getValue();
    }

    /**
     * @return 總里程數
     */
    public int getDistanceTotal() {
        // The int getters truncate the scaled float through the cast, so 12.7 becomes 12; a field
        // that was never read returns 0.
        return (int) distanceTotal.getValue();
    }

    /**
     * @return 每小时能耗
     */
    public int getEnergyPerHour() {
        return (int) energyPerHour.getValue();
    }

    /**
     * @return 每分钟能耗
     */
    public int getEnergyPerMin() {
        return (int) energyPerMin.getValue();
    }

    /**
     * @return 总能耗
     */
    public int getEnergyTotal() {
        return (int) energyTotal.getValue();
    }

    /**
     * @return 心跳值
     */
    public int getHeartRate() {
        return (int) heartRate.getValue();
    }

    /**
     * @return 代谢当量
     */
    public float getMetabolicEquivalent() {
        return metabolicEquivalent.getValue();
    }

    /**
     * @return 平均功率
     */
    public int getPowerAvg() {
        return (int) powerAvg.getValue();
    }

    /**
     * @return 瞬间功率
     */
    public int getPowerInstant() {
        return (int) powerInstant.getValue();
    }

    /**
     * @return 阻力级别
     */
    public int getResistanceLevel() {
        return (int) resistanceLevel.getValue();
    }

    /**
     * @return 平均速度
     */
    public float getSpeedAvg() {
        return speedAvg.getValue();
    }

    /**
     * @return 瞬间速度
     */
    public float getSpeedInstant() {
        return speedInstant.getValue();
    }

    /**
     * @return 经过时间
     */
    public int getTimeElapsed() {
        return (int) timeElapsed.getValue();
    }

    /**
     * @return 剩餘時間
     */
    public int getTimeRemaining() {
        return (int) timeRemaining.getValue();
    }

    @Override
    public String toString() {
        // Instant speed is always printed; every other field is printed only when enabled, which
        // after the flag-driven constructor means some packet carried it.
        String str = "當下速度=" + getSpeedInstant();
        if (speedAvg.isEnable()) {
            str += " 平均速度=" + getSpeedAvg();
        }
        if (cadenceInstant.isEnable()) {
            str += " 當下踏頻=" + getCadenceInstant();
        }
        if (cadenceAvg.isEnable()) {
            str += " 平均踏平=" + getCadenceAvg();
        }
        if (distanceTotal.isEnable()) {
            str += " 總距離=" + getDistanceTotal();
        }
        if (resistanceLevel.isEnable()) {
            str += " 阻力=" + getResistanceLevel();
        }
        if (powerInstant.isEnable()) {
            str += " 當下功率=" + getPowerInstant();
        }
        if (powerAvg.isEnable()) {
            str += " 平均功率=" + getPowerAvg();
        }
        if (energyTotal.isEnable()) {
            str += " 總消耗=" + getEnergyTotal();
        }
        if (energyPerHour.isEnable()) {
            str += " 每小時消耗=" + getEnergyPerHour();
        }
        if (energyPerMin.isEnable()) {
            str += " 每分鐘消耗=" + getEnergyPerMin();
        }
        if (heartRate.isEnable()) {
            str += " 心率=" + getHeartRate();
        }
        if (metabolicEquivalent.isEnable()) {
            str += " 代謝當量=" + getMetabolicEquivalent();
        }
        if (timeElapsed.isEnable()) {
            str += " 經過時間=" + getTimeElapsed();
        }
        if (timeRemaining.isEnable()) {
            str += " 剩餘時間=" + getTimeRemaining();
        }
        return str;
    }
}
