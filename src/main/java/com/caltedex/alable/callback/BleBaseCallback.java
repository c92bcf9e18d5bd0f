/*
 * Base for the read, write, notify, indicate and RSSI callbacks, holding a public string key and
 * an Android Handler with plain accessors.
 */
package com.caltedex.alable.callback;

import android.os.Handler;

public abstract class BleBaseCallback {
    public String key;
    public Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
