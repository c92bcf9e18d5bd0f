/*
 * Reports a timeout as a BleException with code 100 and fixed text.
 */
package com.caltedex.alable.exception;

public class TimeoutException extends BleException {

    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
