package com.caltedex.alable.manager.ftms;

/**
 * Opcodes written to the Fitness Machine Control Point. The response indication repeats the
 * request opcode in byte 1.
 */
public class FtmsControlPoint {
    /**
     * Request Control: 0x00
     */
    public static final byte OP_REQUEST_CONTROL = 0x00;

    /**
     * Start/Resume: 0x07
     */
    public static final byte OP_START_RESUME = 0x07;
}
