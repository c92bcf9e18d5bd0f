/*
 * Parses a list of rower data packets into sixteen FtmsData fields and exposes them through
 * getters and a log string. initData builds the fields first, most of them through
 * StringFormats.chain from the field before, with fixed byte counts and start offsets for the
 * stroke pair. The constructor then reads the two flag bytes of each packet, enables the matching
 * fields, and walks the present ones in a fixed order, moving a running offset by each field's
 * byte count. Once all packets are read, the enable flags are reset to the union of the flags
 * seen, so toString lists any field that appeared in some packet.
 */
package com.caltedex.alable.manager.ftms.data;

import app.text.StringFormats;

import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.util.List;

public class FtmsRowerData {

    /**
     * Every field is created in initData. After construction, a field is enabled if its flag bit
     * was set in at least one packet; stroke rate and count are always enabled.
     */
    public FtmsData strokeRate;
    public FtmsData strokeCount;
    public FtmsData strokeRateAvg;
    public FtmsData distanceTotal;
    public FtmsData paceInstant;
    public FtmsData paceAvg;
    public FtmsData powerInstant;
    public FtmsData powerAvg;
    public FtmsData resistanceLevel;
    public FtmsData energyTotal;
    public FtmsData energyPerHour;
    public FtmsData energyPerMin;
    public FtmsData heartRate;
    public FtmsData metabolicEquivalent;
    public FtmsData timeElapsed;
    public FtmsData timeRemaining;

    /**
     * Each packet must hold at least two bytes. A shorter one makes the flag reads throw, and
     * those reads sit outside the try, so the constructor fails. An empty list leaves only stroke
     * rate and count enabled.
     */
    public FtmsRowerData(List<byte[]> bytes) {
        initData();

        // flags seen in any of the packets, first byte in 0..7, second byte in 8..15
        boolean [] booleans = new boolean[16];

        for(int i = 0; i<bytes.size(); i++){
            byte[] bs = bytes.get(i);
            boolean [] bitArray1 = ByteUtil.byte2BoolArray(bs[0]);
            boolean [] bitArray2 = ByteUtil.byte2BoolArray(bs[1]);

            // When bit 7 of the first flag byte is set, stroke rate and count are treated as
            // absent for this packet, so parsing starts with the stroke rate average at offset 2.
            boolean errordetect = bitArray1[7];

            // ORing each packet's bits into booleans keeps a field enabled after construction even
            // if later packets omit it.
            for (int j = 0; j < 8; j++) {
                booleans[j] |= bitArray1[j];
                booleans[j+8] |= bitArray2[j];
            }

            strokeRate.setEnable(!errordetect);
            strokeCount.setEnable(!errordetect);

            strokeRateAvg.setEnable(bitArray1[6]);
            distanceTotal.setEnable(bitArray1[5]);
            paceInstant.setEnable(bitArray1[4]);
            paceAvg.setEnable(bitArray1[3]);
            powerInstant.setEnable(bitArray1[2]);
            powerAvg.setEnable(bitArray1[1]);
            resistanceLevel.setEnable(bitArray1[0]);

            // The three energy fields share one flag bit, so they are always enabled or skipped
            // together and take consecutive slots in the packet.
            energyTotal.setEnable(bitArray2[7]);
            energyPerHour.setEnable(bitArray2[7]);
            energyPerMin.setEnable(bitArray2[7]);
            heartRate.setEnable(bitArray2[6]);
            metabolicEquivalent.setEnable(bitArray2[5]);
            timeElapsed.setEnable(bitArray2[4]);
            timeRemaining.setEnable(bitArray2[3]);

            // A failure while reading a packet is logged and the loop moves on to the next packet.
            // Fields already set from this packet keep their new values, and the rest keep earlier
            // ones.
            try {
                // data fields start after the two flag bytes
                int index = 2;
                // The stroke pair has no setIndex call here and relies on the offsets 2 and 3 set
                // in initData. The running offset still advances past them: 2 + 1 + 2 = 5 with the
                // counts given there, so the stroke rate average then starts at 5.
                if (strokeRate.isEnable()) {
                    strokeRate.setValue(bs);
                    index += strokeRate.getByteCount();
                    strokeCount.setValue(bs);
                    index += strokeCount.getByteCount();
                }
                if (strokeRateAvg.isEnable()) {
                    // The order of these blocks fixes the packet layout. Each present field gets
                    // the current offset through setIndex before setValue is handed the packet,
                    // and then the offset moves past it. Reordering or dropping a block would
                    // shift every field after it.
                    strokeRateAvg.setIndex(index);
                    strokeRateAvg.setValue(bs);
                    index += strokeRateAvg.getByteCount();
                }

                if (distanceTotal.isEnable()) {
                    distanceTotal.setIndex(index);
                    distanceTotal.setValue(bs);
                    index += distanceTotal.getByteCount();
                }

                if (paceInstant.isEnable()) {
                    paceInstant.setIndex(index);
                    paceInstant.setValue(bs);
                    index += paceInstant.getByteCount();
                }

                if (paceAvg.isEnable()) {
                    paceAvg.setIndex(index);
                    paceAvg.setValue(bs);
                    index += paceAvg.getByteCount();
                }

                if (powerInstant.isEnable()) {
                    powerInstant.setIndex(index);
                    powerInstant.setValue(bs);
                    index += powerInstant.getByteCount();
                }

                if (powerAvg.isEnable()) {
                    powerAvg.setIndex(index);
                    powerAvg.setValue(bs);
                    index += powerAvg.getByteCount();
                }

                if (resistanceLevel.isEnable()) {
                    resistanceLevel.setIndex(index);
                    resistanceLevel.setValue(bs);
                    index += resistanceLevel.getByteCount();
                }

                if (energyTotal.isEnable()) {
                    energyTotal.setIndex(index);
                    energyTotal.setValue(bs);
                    index += energyTotal.getByteCount();
                }

                if (energyPerHour.isEnable()) {
                    energyPerHour.setIndex(index);
                    energyPerHour.setValue(bs);
                    index += energyPerHour.getByteCount();
                }

                if (energyPerMin.isEnable()) {
                    energyPerMin.setIndex(index);
                    energyPerMin.setValue(bs);
                    index += energyPerMin.getByteCount();
                }

                if (heartRate.isEnable()) {
                    heartRate.setIndex(index);
                    heartRate.setValue(bs);
                    index += heartRate.getByteCount();
                }

                if (metabolicEquivalent.isEnable()) {
                    metabolicEquivalent.setIndex(index);
                    metabolicEquivalent.setValue(bs);
                    index += metabolicEquivalent.getByteCount();
                }

                if (timeElapsed.isEnable()) {
                    timeElapsed.setIndex(index);
                    timeElapsed.setValue(bs);
                    index += timeElapsed.getByteCount();
                }

                // This is the last field, so the offset is not advanced.
                if (timeRemaining.isEnable()) {
                    timeRemaining.setIndex(index);
                    timeRemaining.setValue(bs);
                }
            } catch (Exception e) {
                BleLog.e(e.getMessage());
            }
        }

        {
            // Once every packet is processed, the flags come from the union rather than from the
            // last packet's bits. The stroke pair is forced on even if every packet flagged it
            // absent.
            strokeRate.setEnable(true);
            strokeCount.setEnable(true);

            strokeRateAvg.setEnable(booleans[6]);
            distanceTotal.setEnable(booleans[5]);
            paceInstant.setEnable(booleans[4]);
            paceAvg.setEnable(booleans[3]);
            powerInstant.setEnable(booleans[2]);
            powerAvg.setEnable(booleans[1]);
            resistanceLevel.setEnable(booleans[0]);
            energyTotal.setEnable(booleans[15]);
            energyPerHour.setEnable(booleans[15]);
            energyPerMin.setEnable(booleans[15]);
            heartRate.setEnable(booleans[14]);
            metabolicEquivalent.setEnable(booleans[13]);
            timeElapsed.setEnable(booleans[12]);
            timeRemaining.setEnable(booleans[11]);
        }
    }

    private void initData() {
        // Stroke rate and count get explicit sizes and offsets because the constructor reads them
        // without setIndex. strokeCount at 3 directly follows the one-byte strokeRate at 2.
        strokeRate = new FtmsData();  // 劃頻
        strokeRate.setLevel(1);
        strokeRate.setByteCount(1);
        strokeRate.setIndex(2);
        // Most fields are built by StringFormats.chain from the previous field with a per-field
        // number and then given a level. Only some also get an explicit byte count.
        strokeCount = StringFormats.chain(strokeRate, 0.5f);// 劃數
        strokeCount.setLevel(1);
        strokeCount.setByteCount(2);
        strokeCount.setIndex(3);
        strokeRateAvg = new FtmsData();
        strokeRateAvg.setLevel(2);
        strokeRateAvg.setByteCount(1);
        distanceTotal = StringFormats.chain(strokeRateAvg, 0.5f);// 總距離
        distanceTotal.setLevel(3);
        paceInstant = StringFormats.chain(distanceTotal, 3);// 當下配速
        paceInstant.setLevel(4);
        paceAvg = StringFormats.chain(paceInstant, 2);// 平均配速
        paceAvg.setLevel(5);
        powerInstant = StringFormats.chain(paceAvg, 2);// 當下功率
        powerInstant.setLevel(6);
        powerAvg = StringFormats.chain(powerInstant, 2);// 平均功率
        powerAvg.setLevel(7);
        resistanceLevel = StringFormats.chain(powerAvg, 2);// 阻力
        resistanceLevel.setLevel(8);
        energyTotal = StringFormats.chain(resistanceLevel, 2);// 總消耗
        energyTotal.setLevel(9);
        // All three energy fields share level 9, matching their shared flag bit.
        energyPerHour = StringFormats.chain(energyTotal, 2);// 每小時消耗
        energyPerHour.setLevel(9);
        energyPerMin = StringFormats.chain(energyPerHour, 2);// 每分鐘消耗
        energyPerMin.setLevel(9);
        heartRate = StringFormats.chain(energyPerMin, 1);// 心率
        heartRate.setLevel(10);
        metabolicEquivalent = StringFormats.chain(heartRate, 1);// 代謝當量
        metabolicEquivalent.setLevel(11);
        metabolicEquivalent.setByteCount(1);
        timeElapsed = StringFormats.chain(metabolicEquivalent, 0.1f);// 經過時間
        timeElapsed.setLevel(12);
        timeRemaining = StringFormats.chain(timeElapsed, 2);// 剩餘時間
        timeRemaining.setLevel(13);
        timeRemaining.setByteCount(2);
    }

    /**
     * The integer getters truncate the stored float toward zero, so 12.7 becomes 12.
     */
    public int getDistanceTotal() {
        return (int) distanceTotal.getValue();
    }

    public int getEnergyPerHour() {
        return (int) energyPerHour.getValue();
    }

    public int getEnergyPerMin() {
        return (int) energyPerMin.getValue();
    }

    public int getEnergyTotal() {
        return (int) energyTotal.getValue();
    }

    public int getHeartRate() {
        return (int) heartRate.getValue();
    }

    /**
     * The metabolic equivalent, stroke rate and stroke rate average return the float as stored,
     * with no truncation.
     */
    public float getMetabolicEquivalent() {
        return metabolicEquivalent.getValue();
    }

    public int getPaceAvg() {
        return (int) paceAvg.getValue();
    }

    public int getPaceInstant() {
        return (int) paceInstant.getValue();
    }

    public int getPowerAvg() {
        return (int) powerAvg.getValue();
    }

    public int getPowerInstant() {
        return (int) powerInstant.getValue();
    }

    public int getResistanceLevel() {
        return (int) resistanceLevel.getValue();
    }

    /**
     * Speed is 1800 divided by the instant pace, so a pace of 120 gives 15.0. A pace of zero or
     * below returns 0 instead of dividing.
     */
    public double getSpeedInstant() {
        float speed = paceInstant.getValue();
        if(speed <= 0){
            return 0;
        }else{
            return 30.0f*60.0f/speed;
        }
    }

    public int getStrokeCount() {
        return (int) strokeCount.getValue();
    }

    public float getStrokeRate() {
        return strokeRate.getValue();
    }

    public float getStrokeRateAvg() {
        return strokeRateAvg.getValue();
    }

    public int getTimeElapsed() {
        return (int) timeElapsed.getValue();
    }

    public int getTimeRemaining() {
        return (int) timeRemaining.getValue();
    }

    /**
     * Stroke rate and count are always printed. Every other field is printed only when enabled,
     * which after construction means it was flagged in some packet.
     */
    @Override
    public String toString() {
        String s = "";
        s += "劃頻=" + getStrokeRate();
        s += " 劃數=" + getStrokeCount();

        if(strokeRateAvg.isEnable()) {
            s += " strokeRateAvg=" + getStrokeRateAvg();
        }
        if(distanceTotal.isEnable()) {
            s += " 總距離=" + getDistanceTotal();
        }
        if(paceInstant.isEnable()) {
            s += " 當下配速=" + getPaceInstant();
        }
        if(paceAvg.isEnable()) {
            s += " 平均配速=" + getPaceAvg();
        }
        if(powerInstant.isEnable()) {
            s += " 當下功率=" + getPowerInstant();
        }
        if(powerAvg.isEnable()) {
            s += " 平均功率=" + getPowerAvg();
        }
        if(resistanceLevel.isEnable()) {
            s += " 阻力=" + getResistanceLevel();
        }
        if(energyTotal.isEnable()) {
            s += " 總消耗=" + getEnergyTotal();
        }
        if(energyPerHour.isEnable()) {
            s += " 每小時消耗=" + getEnergyPerHour();
        }
        if(energyPerMin.isEnable()) {
            s += " 每分鐘消耗=" + getEnergyPerMin();
        }
        if(heartRate.isEnable()) {
            s += " 心率=" + getHeartRate();
        }
        if(metabolicEquivalent.isEnable()) {
            s += " 代謝當量=" + getMetabolicEquivalent();
        }
        if(timeElapsed.isEnable()) {
            s += " 經過時間=" + getTimeElapsed();
        }
        if(timeRemaining.isEnable()) {
            s += " 剩餘時間=" + getTimeRemaining();
        }

        return s;
    }
}
