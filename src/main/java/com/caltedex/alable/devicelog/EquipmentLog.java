/*
 * Reads a usage log from a BLE device as a timed state machine whose state lives entirely in
 * static fields. createEquipmentLog stores the manager and callback and starts the flow.
 * DataListener waits 500 ms, turns on notifications, registers the reply listener, resets state
 * with init() and starts the polling runnable. Each 250 ms tick acts on stageLog: stages 0 to 3
 * ask for four totals with 0x4A, and stages 10 and 11 request detail records with 0x4B. onNotify
 * stores replies and moves the stage on, while the runnable moves it on after timeouts and finally
 * reports success or failure and clears the running flag.
 */
package com.caltedex.alable.devicelog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.caltedex.alable.callback.BleDataListener;
import com.caltedex.alable.callback.BleOperationCallback;
import com.caltedex.alable.callback.EquipmentLogback;
import com.caltedex.alable.exception.BleException;
import com.caltedex.alable.manager.btm.BtmTreadmillManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EquipmentLog {

    /**
     * May be null; every report checks it first.
     */
    public static EquipmentLogback equipmentLogback;
    /**
     * Set by createEquipmentLog and cleared on success or any failure path; callers read it
     * through isEquipmentLogRun.
     */
    public static boolean EquipmentLogisRun = false;
    /**
     * Replaced on every DataListener call, so posts run on the Looper of the thread that started
     * the flow.
     */
    public static Handler EquipmentLog_Handler;

    public static final String logTag = "AlaBle_EquipmentLog";
    /**
     * -1 until init() sets 0; 0 to 3 are the 0x4A queries, 10 and 11 the 0x4B phases, 99 success
     * and -99 failure.
     */
    public static int stageLog = -1;
    /**
     * Counts ticks since the current 0x4A request; zero means the request is sent on the next
     * tick.
     */
    public static int waitTime4A;
    /**
     * Same tick counter for 0x4B; a record reply sets it to 1, which restarts the wait without
     * sending again.
     */
    public static int waitTime4B;
    /**
     * Number of 0x4A stages that ended by timeout rather than by a reply.
     */
    public static int failCount;
    public static int index4B;
    public static boolean isRunnableKeep = true;
    public static Context context;
    public static BtmTreadmillManager equipmentLogManager;
    public static SimpleDateFormat logUtcFormat;
    public static int logUtcZone;

    /**
     * One map per received record, with keys index, logTime, code and uploadTime.
     */
    public static List<HashMap<String, Object>> array4B = new ArrayList<>();
    public static String returnMessage = "";
    public static String totalUseTimeSecond = "";
    public static String totalUseMeter = "";
    public static String totalNumberOfEnable = "";
    public static String totalNumberBatteryCycle = "";

    /**
     * Reschedules itself every 250 ms while isRunnableKeep stays true; replies handled in onNotify
     * move stageLog between ticks.
     */
    public static final Runnable EquipmentLog_Runnable = new Runnable() {
        @Override
        public void run() {
            if (equipmentLogManager != null) {
                switch (stageLog) {
                    // Reached only from the stage 10 timeout when nothing came back.
                    case -99:
                        isRunnableKeep = false;
                        returnMessage = "Device callback fail";
                        if (equipmentLogback != null) {
                            equipmentLogback.onFailure(returnMessage);
                        }
                        EquipmentLogisRun = false;
                        break;
                    case 0:
                        if (waitTime4A == 0) {
                            equipmentLogManager.Set0x4A(0);
                        }
                        // Timeout trace: the send tick raises the counter to 1, ticks eight more
                        // times to 9, and the next tick advances the stage, 2.25 s after the send.
                        if (waitTime4A > 8) {
                            stageLog = 1;
                            failCount++;
                        } else {
                            waitTime4A++;
                        }
                        break;
                    case 1:
                        if (waitTime4A == 0) {
                            equipmentLogManager.Set0x4A(1);
                        }
                        if (waitTime4A > 8) {
                            stageLog = 2;
                            failCount++;
                        } else {
                            waitTime4A++;
                        }
                        break;
                    case 2:
                        if (waitTime4A == 0) {
                            equipmentLogManager.Set0x4A(2);
                        }
                        if (waitTime4A > 8) {
                            stageLog = 3;
                            failCount++;
                        } else {
                            waitTime4A++;
                        }
                        break;
                    case 3:
                        if (waitTime4A == 0) {
                            equipmentLogManager.Set0x4A(3);
                        }
                        if (waitTime4A > 8) {
                            stageLog = 10;
                            failCount++;
                        } else {
                            waitTime4A++;
                        }
                        break;
                    case 10:
                        if (waitTime4B == 0) {
                            equipmentLogManager.Set0x4B(true);
                        }
                        // After a send, the 14th tick ends the phase (3.25 s); after a record the
                        // counter restarts at 1, so 12 silent ticks (3 s) end it.
                        if (waitTime4B > 12) {
                            // Fails only when no record arrived and at least three of the four
                            // 0x4A stages timed out.
                            if (array4B.size() == 0 && failCount > 2) {
                                stageLog = -99;
                            } else {
                                stageLog = 11;
                                // Clearing the counter makes stage 11 send its own request on the
                                // next tick.
                                waitTime4B = 0;
                            }
                        } else {
                            waitTime4B++;
                        }
                        break;
                    case 11:
                        if (waitTime4B == 0) {
                            equipmentLogManager.Set0x4B(false);
                        }
                        if (waitTime4B > 12) {
                            stageLog = 99;
                        } else {
                            waitTime4B++;
                        }
                        break;
                    case 99:
                        isRunnableKeep = false;

                        if (equipmentLogback != null) {
                            // The callback receives the same list object that init() clears at the
                            // start of the next run.
                            equipmentLogback.onSuccess(
                                    totalUseTimeSecond,
                                    totalUseMeter,
                                    totalNumberOfEnable,
                                    totalNumberBatteryCycle,
                                    array4B
                            );
                        }

                        // Strips the list brackets and breaks the line before each map text that
                        // begins with "{code".
                        String returnArrayString = array4B.toString().trim().replace("[", "").replace("]", "");
                        returnArrayString = returnArrayString.replace("{code", "\n{code");
                        Log.e(logTag, "EquipmentLog equipmentLogManager returnArrayString " + returnArrayString);

                        // Builds a labelled text summary of the totals and records; the battery
                        // cycle total is not included.
                        returnMessage = "使用時間：" + totalUseTimeSecond +
                                "\n使用里程：" + totalUseMeter + " m" +
                                "\n開機次數：" + totalNumberOfEnable +
                                "\n詳細歷程：" + returnArrayString;

                        EquipmentLogisRun = false;
                        break;
                    default:
                        break;
                }

                // Returning here skips the cancel below, so the loop keeps exactly one pending
                // post.
                if (isRunnableKeep) {
                    postHandle(EquipmentLog_Handler, EquipmentLog_Runnable, 250);
                    return;
                }
            } else {
                // Without a manager no request can be sent, so the run fails at once.
                Log.e(logTag, "EquipmentLog equipmentLogManager null");
                returnMessage = "Device Btm fail";
                if (equipmentLogback != null) {
                    equipmentLogback.onFailure(returnMessage);
                }
                EquipmentLogisRun = false;
            }
            // A delay of -1 only removes pending posts, which stops the loop.
            postHandle(EquipmentLog_Handler, EquipmentLog_Runnable, -1);
        }
    };

    public static void DataListener(BleDataListener dataListener) {
        EquipmentLog_Handler = new Handler();

        EquipmentLog_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Notifications are enabled before the listener is registered and the loop starts.
                equipmentLogManager.notify(new BleOperationCallback() {
                    @Override
                    public void onFailure(BleException exception) {
                        returnMessage = "Device notify exception";
                        if (equipmentLogback != null) {
                            equipmentLogback.onFailure(returnMessage);
                        }
                        EquipmentLogisRun = false;
                        Log.e(logTag, "EquipmentLog DataListener onFailure");
                    }

                    @Override
                    public void onSuccess() {
                        equipmentLogManager.getAlaUUID(dataListener);
                        // init() runs after the listener is attached and moves stageLog from -1 to
                        // 0, so the first tick (1 s later) sends the first 0x4A request.
                        init();
                        postHandle(EquipmentLog_Handler, EquipmentLog_Runnable, 1000);
                    }
                });
            }
        }, 500);
    }

    public static void createEquipmentLog(Context inContext, BtmTreadmillManager btt, EquipmentLogback inEquipmentLogback) {
        // With stage -1, neither the runnable nor onNotify acts on a stage until init() sets 0.
        stageLog = -1;
        equipmentLogback = inEquipmentLogback;
        context = inContext;
        equipmentLogManager = btt;
        EquipmentLogisRun = true;
        startGetEquipmentLogFlow();
    }

    public static void init() {
        isRunnableKeep = true;
        failCount = 0;
        stageLog = 0;
        waitTime4A = 0;
        waitTime4B = 0;
        index4B = 0;
        totalUseTimeSecond = "";
        totalUseMeter = "";
        totalNumberOfEnable = "";
        totalNumberBatteryCycle = "";
        returnMessage = "";
        logUtcFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.US);
        // Whole hours only, with no daylight saving: a +05:30 zone gives 19800000 / 1000 / 3600 =
        // 5.
        logUtcZone = Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 3600;
        array4B.clear();
    }

    public static boolean isEquipmentLogRun() {
        return EquipmentLogisRun;
    }

    private static String offsetSuffix(long millis) {
        // getOffset includes daylight saving at that instant, in ms; 19800000 gives 330 minutes,
        // so "+05:30", and -300 gives "-05:00".
        int minutes = logUtcFormat.getTimeZone().getOffset(millis) / 60000;
        int abs = Math.abs(minutes);
        return (minutes >= 0 ? "+" : "-") + String.format(Locale.US, "%02d:%02d", abs / 60, abs % 60);
    }

    public static void postHandle(Handler handler, Runnable runnable, int delayMillis) {
        // Removing first keeps at most one copy queued; a delay of zero or less only cancels.
        handler.removeCallbacks(runnable);
        if (delayMillis > 0) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void startGetEquipmentLogFlow() {
        DataListener(new BleDataListener() {
            @Override
            public void onRead(byte[] value) {

            }

            @Override
            public void onWrite(byte[] value) {

            }

            @Override
            public void onNotify(byte[] value) {
                // The command byte is at index 1, so a reply needs at least two bytes.
                switch (value[1]) {

                    case 0x4A:
                        // A 0x4A reply outside stages 0 to 3 is ignored.
                        switch (stageLog) {
                            case 0:
                                totalUseTimeSecond = equipmentLogManager.getDeviceLog4A(value);
                                // Zeroing the counter makes the next tick send the next stage's
                                // request.
                                waitTime4A = 0;
                                stageLog = 1;
                                break;
                            case 1:
                                totalUseMeter = equipmentLogManager.getDeviceLog4A(value);
                                waitTime4A = 0;
                                stageLog = 2;
                                break;
                            case 2:
                                totalNumberOfEnable = equipmentLogManager.getDeviceLog4A(value);
                                waitTime4A = 0;
                                // A reply at stage 2 moves on to stage 3 (battery cycles).
                                stageLog = 3;
                                break;
                            case 3:
                                totalNumberBatteryCycle = equipmentLogManager.getDeviceLog4A(value);
                                waitTime4A = 0;
                                // After the fourth total, the record phase starts.
                                stageLog = 10;
                                break;
                        }
                        break;
                    case 0x4B:
                        // Every 0x4B reply becomes a record, whatever the current stage.
                        HashMap<String, Object> Data4BMap = new HashMap<>();
                        Data4BMap.put("index", index4B);
                        // Seconds become milliseconds by appending "000" (e.g. "1700000000" gives
                        // 1700000000000). The result is formatted in local time with that instant's
                        // offset suffix such as "+08:00" or "-05:00".
                        long logMillis = Long.parseLong(equipmentLogManager.getDeviceLog4BTime(value) + "000");
                        Data4BMap.put("logTime", logUtcFormat.format(logMillis).replace("_", "T") + offsetSuffix(logMillis));
                        Data4BMap.put("code", equipmentLogManager.getDeviceLog4BText(value) + "");
                        // uploadTime is when the phone received the record, in the same format as
                        // logTime.
                        long uploadMillis = Calendar.getInstance().getTimeInMillis();
                        Data4BMap.put("uploadTime", logUtcFormat.format(uploadMillis).replace("_", "T") + offsetSuffix(uploadMillis));
                        array4B.add(Data4BMap);
                        // Only stage 10 advances index4B, so records arriving in stage 11 share
                        // the last index.
                        switch (stageLog) {
                            case 10:
                                waitTime4B = 1;
                                index4B++;
                                break;
                            case 11:
                                waitTime4B = 1;
                                break;
                        }
                        break;
                }
            }
        });
    }

}
