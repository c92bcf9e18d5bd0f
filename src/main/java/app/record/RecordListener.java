/*
 * Feeds cadence detector readings into the record service. While recording, the change in the
 * running count since the last reading is added to two totals; the cadence is stored on every
 * reading.
 */
package app.record;

import app.device.CadenceDetector;

import pack.caltedex.fitness.service.RecordService;

public class RecordListener implements CadenceDetector.CadenceListener {
    public final RecordService service;

    @Override
    public void updateRecord(int value, double cadence) {
        if (this.service.isRecording) {
            RecordService recordService = this.service;
            // Example: value 120, pendingLapCount 100 and totalStep 500 give totalStep 520;
            // pendingHeartRateCount grows by 20 and pendingLapCount becomes 120.
            recordService.totalStep = (value - recordService.pendingLapCount) + recordService.totalStep;
            RecordService recordService2 = this.service;
            recordService2.pendingHeartRateCount = (value - recordService2.pendingLapCount) + recordService2.pendingHeartRateCount;
            this.service.pendingLapCount = value;
        }
        this.service.currentCadence = (int) cadence;
    }

    public RecordListener(RecordService recordService) {
        this.service = recordService;
    }
}
