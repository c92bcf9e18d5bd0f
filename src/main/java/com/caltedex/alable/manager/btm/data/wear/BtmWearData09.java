/*
 * Reads the status byte at position 2 of a write reply. Only 0x01 and 0x40 count as a successful
 * write; any other value counts as failure.
 */
package com.caltedex.alable.manager.btm.data.wear;

import com.caltedex.alable.manager.btm.data.BtmData;

public class BtmWearData09 extends BtmData {
    public boolean isWriteSuccess;
    public BtmWearData09(byte[] data) {
        super(data);
        if (data[2] == 0x01 || data[2] == 0x40) {
            isWriteSuccess = true;
        }else {
            isWriteSuccess = false;
        }
    }

    public boolean isWriteSuccess() {
        return isWriteSuccess;
    }
}
