/*
 * Wraps a caller-supplied message as a BleException with code 102.
 */
package com.caltedex.alable.exception;

public class OtherException extends BleException {

    public OtherException(String error) {
        super(102, error);
    }
}
