/*
 * Holds one measurement field's decode settings and its scaled result: the enable flag, byte
 * offset, byte width, resolution and resulting value. setValue(byte[]) reads byteCount bytes at
 * index through ByteUtil.toInt and multiplies them by resolution. It does so only when the field
 * is enabled and index is not negative, so callers call setEnable first. setValue(int) scales a
 * raw number directly. Value starts at 0 and resolution at 1, so an unscaled field keeps its raw
 * number.
 */
package com.caltedex.alable.manager.ftms.data;

import com.caltedex.alable.utils.ByteUtil;

public class FtmsData {
    public boolean enable;
    public float value = 0f;
    public int level, byteCount, index;
    public float resolution = 1f;

    public int getByteCount() {
        return byteCount;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public float getResolution() {
        return resolution;
    }

    public float getValue() {
        return value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setByteCount(int byteCount) {
        this.byteCount = byteCount;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setResolution(float resolution) {
        this.resolution = resolution;
    }

    /**
     * Checks neither enable nor index; a raw 150 with resolution 0.5 stores 75.0.
     */
    public void setValue(int value) {
        this.value = value * resolution;
    }

    /**
     * A disabled field, or one with a negative index, keeps its previous value instead of being
     * read.
     */
    public void setValue(byte[] byteFlags) {
        if (isEnable() && index > -1)
            this.value = ByteUtil.toInt(byteFlags, index, byteCount) * resolution;
    }

    @Override
    public String toString() {
        return "FtmsData{" +
                "enable=" + enable +
                ", value=" + value +
                ", level=" + level +
                ", byteCount=" + byteCount +
                ", index=" + index +
                ", resolution= " + resolution +
                '}';
    }
}
