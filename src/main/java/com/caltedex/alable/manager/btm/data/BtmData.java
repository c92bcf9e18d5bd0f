/*
 * Wraps a raw frame, taking the command id from byte 1 and the checksum from byte 19.
 */
package com.caltedex.alable.manager.btm.data;

public class BtmData {
    public byte[] data;
    public byte commandId;
    public byte checkSum;

    /**
     * Needs 20 or more bytes, and stores the array itself, not a copy.
     */
    public BtmData(byte[] data) {
        this.data = data;
        this.commandId = data[1];
        this.checkSum = data[19];
    }

    public byte getCheckSum() {
        return checkSum;
    }

    public byte getCommandId() {
        return commandId;
    }

    public byte[] getData() {
        return data;
    }
}
