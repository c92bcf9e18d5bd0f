/*
 * Decodes the 17 bytes at positions 2 to 18 of a reply as UTF-8 into sn. The frame must hold at
 * least 19 bytes, or the copy throws.
 */
package com.caltedex.alable.manager.btm.data.wear;

import com.caltedex.alable.manager.btm.data.BtmData;
import com.caltedex.alable.utils.ByteUtil;

public class BtmWearData0A extends BtmData {
    public String sn;
    public BtmWearData0A(byte[] data) {
        super(data);
        byte[] payload = new byte[17];
        for (int i = 0; i < 17; i++) {
            payload[i] = data[i + 2];
        }
        sn = ByteUtil.bytesToUtf8(payload);
    }

    public String getSn() {
        return sn;
    }
}
