/*
 * Adds the page number, read from byte 2 of the frame.
 */
package com.caltedex.alable.manager.btm.data.treadmill;

import com.caltedex.alable.manager.btm.data.BtmData;

public class BtmTreadmillData extends BtmData {
    public int page;

    public BtmTreadmillData(byte[] data) {
        super(data);
        // The signed byte widens, so 0x80 becomes -128.
        this.page = data[2];
    }

    public int getPage() {
        return page;
    }
}
