/*
 * Turns a device reply into one piece of text. The constructor passes the whole frame to the base
 * class, then decodes the 16 bytes at positions 3 to 18 as UTF-8 into version. toString labels
 * that text using the selector byte at position 2. The frame must hold at least 19 bytes, or the
 * copy throws.
 */
package com.caltedex.alable.manager.btm.data.wear;

import android.text.TextUtils;

import com.caltedex.alable.manager.btm.data.BtmData;
import com.caltedex.alable.utils.ByteUtil;

/**
 * CMD=1
 * 取得裝置的名稱及韌體序號.
 *
 */
public class BtmWearData01 extends BtmData {
    public String version;

    public BtmWearData01(byte[] data) {
        super(data);
        byte[] payloadByte = new byte[16];
        // The payload starts after three leading bytes, so byte 3 of the frame becomes byte 0 of
        // the text.
        for(int i=0;i<16;i++){
            payloadByte[i] = data[i+3];
        }
        version = ByteUtil.bytesToUtf8(payloadByte);
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        String type = "";
        // A selector outside 0 to 6 leaves type empty, so the output then begins with ": ".
        switch (data[2]){
            case 0: type = "FW Name";break;
            case 1: type = "Bootloader Name";break;
            case 2: type = "RF Name";break;
            case 3: type = "FW Code";break;
            case 4: type = "Bootloader code";break;
            case 5: type = "RF Code";break;
            case 6: type = "CUSTOMIZATION Code";break;
        }

        // A null or empty version prints as the word "null" instead of an empty string.
        return type + ": "+ (TextUtils.isEmpty(version)?"null":version);
    }
}
