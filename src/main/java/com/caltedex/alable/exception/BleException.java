package com.caltedex.alable.exception;

import java.io.Serializable;

/**
 * Cause handed to every on...Failure callback. It is a value, never thrown. The codes in use are
 * 100 TimeoutException, 102 OtherException, 103 UuidException and 104 BtmNotResponseEx.
 */
public class BleException implements Serializable {

    public int code;
    public String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
