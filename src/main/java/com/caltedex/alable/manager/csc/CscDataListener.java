/*
 * Receives each computed speed and cadence with their revolution deltas; the flags say which
 * values the frame carried.
 */
package com.caltedex.alable.manager.csc;

public interface CscDataListener {
    void onGetCscData(CscData data
            , boolean isWheelSpeed, double speed, int wheelCnt
            , boolean isCadence, double cadence, int crankCnt);
}
