/*
 * Listens to the cycling speed and cadence notification characteristic. Each notification is
 * parsed into CscData and compared with the previous frame kept in lastData to derive speed in
 * km/h and cadence in revolutions per minute, which go to the listener. The first frame is only
 * stored, so output starts with the second frame. lastSpeed and lastCadence carry over between
 * calls to ease values down when no new revolution arrives.
 */
package com.caltedex.alable.manager.csc;

import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.manager.BleManager;
import com.caltedex.alable.utils.BleLog;

public class CscManager extends BleManager {
    public CscDataListener cscDataListener;
    /**
     * Wheel circumference in metres, used in every speed calculation.
     */
    public double wheelLengthM = 2.0;

    public CscData lastData;
    public double lastSpeed = 0.0;
    public double lastCadence = 0.0;

    public CscManager(BleDevice device) {
        super(device);
        uuidNotifyService = "00001816-0000-1000-8000-00805f9b34fb";
        uuidNotifyCharacteristic = "00002a5b-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public void getNotifyData(byte[] value) {
        CscData data = new CscData(value);
        double speed;
        double cadence;

        if (lastData != null) {
            double last = lastData.getWheelLastTime();
            int last_cuml = lastData.getWheelCumulative();
            double crank_last = lastData.getCrankLastTime();
            int crank_last_cuml = lastData.getCrankCumulative();

            double now = data.getWheelLastTime();
            int now_cuml = data.getWheelCumulative();
            double crank_now = data.getCrankLastTime();
            int crank_now_cuml = data.getCrankCumulative();

            // The event time is 16 bits in 1/1024 s, so it wraps after 64 s. Last 63.5 and now 0.5
            // give 64 - 63.5 + 0.5 = 1.0.
            double diff = now - last;
            int diffCumul = now_cuml - last_cuml;
            if (diff < 0) {
                diff = 64 - last + now;
            }
            if (diffCumul < 0) {
                diffCumul = -1 - last_cuml + now_cuml;
            }
            if (diff == 0) {
                // With no new wheel event the speed halves while above 4, then drops to 0: 10, 5,
                // 2.5, 0.
                speed = lastSpeed > 4 ? (lastSpeed / 2) : 0.0;
            } else {
                // With 2.0 m, 3 revolutions in 1.0 s give 2.0 / 1000 * 3 * 3600 / 1.0 = 21.6 km/h.
                speed = wheelLengthM / 1000.0 * diffCumul * 3600.0 / diff;
            }
            lastSpeed = speed;

            int crankDiffCumul = crank_now_cuml - crank_last_cuml;
            if (crankDiffCumul < 0) {
                // The crank count is 16 bits, so last 65535 and now 1 give 65536 - 65535 + 1 = 2.
                crankDiffCumul = 65536 - crank_last_cuml + crank_now_cuml;
            }
            diff = crank_now - crank_last;
            if (diff < 0) {
                diff = 64 - crank_last + crank_now;
            }
            if (diff == 0) {
                // Cadence decays the same way, halving while above 50 and then dropping to 0.
                cadence = lastCadence > 50 ? (lastCadence / 2) : 0.0;
            } else {
                // 2 revolutions in 1.5 s give 2 / 1.5 * 60 = 80 rpm.
                cadence = ((double) crankDiffCumul / (double) diff) * 60;
            }
            lastCadence = cadence;

            String info = "";

            if (data.isEnableWheel()) {
                info += "Speed = " + speed + "\t";
            }
            if (data.isEnableCrank()) {
                info += "Cadence = " + cadence;
            }
            BleLog.d(info);

            // Both values are passed even when the frame lacks that data; the flags let the
            // receiver ignore them.
            if (cscDataListener != null) {
                cscDataListener.onGetCscData(data
                        , data.isEnableWheel(), speed , diffCumul
                        , data.isEnableCrank(), cadence, crankDiffCumul);
            }
        }

        // Stored after the calculation, so the next call compares against this frame.
        lastData = data;
    }

    public void setCscDataListener(CscDataListener cscDataListener) {
        this.cscDataListener = cscDataListener;
    }

    /**
     * 設置輪徑圍數
     * @param wheelLengthM 輪徑單位公尺(ex: 2)
     */
    public void setWheelLengthM(double wheelLengthM) {
        this.wheelLengthM = wheelLengthM;
    }
}
