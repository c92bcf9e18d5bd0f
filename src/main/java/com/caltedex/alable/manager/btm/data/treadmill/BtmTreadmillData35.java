/*
 * Parses a frame holding type, system mode and the speed and incline limits. The speed limits are
 * scaled down by ten and the incline limits are kept as read.
 */
package com.caltedex.alable.manager.btm.data.treadmill;

import com.caltedex.alable.utils.ByteUtil;

public class BtmTreadmillData35 extends BtmTreadmillData {

    public byte type;
    public byte systemMode;
    public float maxSpeed;
    public float minSpeed;
    public float maxIncline;
    public float minIncline;

    public BtmTreadmillData35(byte[] data) {
        super(data);
        // type and systemMode are kept as signed raw bytes.
        this.type = data[3];
        this.systemMode = data[4];
        // The float cast happens before dividing, so a raw 5 gives 0.5 rather than 0.
        this.maxSpeed = (float) ByteUtil.toInt(data, 5, 1) / 10;
        this.minSpeed = (float) ByteUtil.toInt(data, 6, 1) / 10;
        // The incline limits are stored with no scaling.
        this.maxIncline = ByteUtil.toInt(data, 7, 1);
        this.minIncline = ByteUtil.toInt(data, 8, 1);
    }

    public byte getSystemMode() {
        return systemMode;
    }

    public byte getType() {
        return type;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public float getMaxIncline() {
        return maxIncline;
    }

    public float getMinIncline() {
        return minIncline;
    }

    @Override
    public String toString() {
        return "maxSpeed " + maxSpeed +
                ", minSpeed " + minSpeed +
                ", maxIncline " + maxIncline +
                ", minIncline " + minIncline;
    }
}
