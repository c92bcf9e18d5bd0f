/*
 * Reports a UUID problem as a BleException with code 103. BleManager.notify raises it when a
 * notify UUID is empty.
 */
package com.caltedex.alable.exception;

public class UuidException extends BleException {
    public UuidException() {
        super(103, "UUID Error");
    }
}
