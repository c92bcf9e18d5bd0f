/*
 * Exception for a BTM that gave no response, with code 104 and fixed text.
 */
package com.caltedex.alable.exception;

public class BtmNotResponseEx extends BleException {
    public BtmNotResponseEx()
    {
        super(104,"BTM not response");
    }
}
