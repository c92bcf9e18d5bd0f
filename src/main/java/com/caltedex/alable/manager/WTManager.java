/*
 * Decodes BLE notification packets from a workout sensor into acceleration, rotation, weight,
 * cadence and repetition counts, derives speed and power from the acceleration magnitude, and
 * reports them to two optional listeners. getNotifyData drives each packet: it parses the bytes,
 * calls calculationValue and, once gravity is calibrated, calculationSpeed and calculationWatt,
 * picks a count source, notifies, runs periodic calibration, and averages speed and power when the
 * count changes. All state lives in public fields shared by these methods. When
 * bleDevice.isConfigure is set the count comes from getCountResults instead of the packet, so
 * setThreshold should run first to load its thresholds and weights, which getCountGiveback can
 * tune.
 */
package com.caltedex.alable.manager;

import android.bluetooth.BluetoothGatt;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alable.utils.BleLog;
import com.caltedex.alable.utils.ByteUtil;

import java.util.Locale;

public class WTManager extends BleManager {

    /**
     * Sets the notify service and characteristic UUIDs held in fields inherited from BleManager,
     * before any notification can be parsed.
     */
    public WTManager(BleDevice bleDevice) {
        super(bleDevice);
        super.uuidNotifyService = "6e40fd12-b5a3-f393-e0a9-e50e24dcca9e";
        super.uuidNotifyCharacteristic = "6e400006-b5a3-f393-e0a9-e50e24dcca9e";

    }

    /**
     * Full callback: receives the scaled and raw acceleration values, rotation values, weight,
     * cadence, speed, power, their per-repetition averages, the gravity offset and the calibration
     * state.
     */
    public interface WtListener {
        void onReadWt(int wtCount, int wtWeight, String wtCadence, String wt_GX, String wt_GY, String wt_GZ, String wt_RawGX, String wt_RawGY, String wt_RawGZ, String wt_SP, String wt_WA, String wt_aSP, String wt_aWA, String wt_fG, int typeCalibrate, String wt_RX, String wt_RY, String wt_RZ, String wt_RawRX, String wt_RawRY, String wt_RawRZ);
    }

    /**
     * Reduced callback: only the count, scaled acceleration, speed, power, their averages and the
     * gravity offset.
     */
    public interface WtRead {
        void onRead(int wtCount, String wt_GX, String wt_GY, String wt_GZ, String wt_SP, String wt_WA, String wt_aSP, String wt_aWA, String wt_fG);
    }

    public WtListener wtListener;
    public WtRead wtRead;

    public void setWtListener(WtListener wtListener) {
        this.wtListener = wtListener;
    }

    public void setWtRead(WtRead wtRead) {
        this.wtRead = wtRead;
    }

    public boolean isShowLog = false;
    /**
     * 0 means no gravity offset yet; 1 and 2 both subtract fixG in calculationValue, and nothing
     * in this class sets 2.
     */
    public int typeCalibrate = 0;
    /**
     * Counts consecutive constant-speed samples; once it reaches calibrateIndex at a periodic
     * check, setCalibrateSpeed re-takes the gravity offset.
     */
    public long samSpeed= 0;
    /**
     * Start of the current calibration period; it stays 0 until the first count is seen, so the
     * periodic block in getNotifyData is skipped until then.
     */
    public long timestamp = 0;
    public int wtReadCount = 0;
    public int wtDefaultCount = 0;
    /**
     * -1 means no count has been read yet; wtTempCount uses the same sentinel to skip averaging on
     * the first sample.
     */
    public int wtCount = -1;
    public int wtTempCount = -1;
    public int wtIndex = 1;        //計算速度與功率用
    public int priorityIndex = 0;        //傳值後呼叫 request_priority
    public int wtWeight = -1;
    public String wtd_GX = "";
    public String wtd_GY = "";
    public String wtd_GZ = "";
    public String wt_GX = "";
    public String wt_GY = "";
    public String wt_GZ = "";
    /**
     * The wt_t* fields hold the previous calibrated sample, which calculationSpeed uses as its
     * starting speed and magnitude.
     */
    public String wt_tGX = "";
    public String wt_tGY = "";
    public String wt_tGZ = "";
    public String wt_RX = "";
    public String wt_RY = "";
    public String wt_RZ = "";
    public String wtd_RX = "";
    public String wtd_RY = "";
    public String wtd_RZ = "";
    public String wtCadence = "";
    public String wt_V = "0";
    public String wt_tV = "0";
    public float wt_allV = 0;
    public int wt_allIn = 0;
    public String wt_SP = "0";
    public String wt_tSP = "0";
    public String wt_aSP = "";
    public float wt_allSP = 0;
    public String wt_WA = "0";
    public String wt_aWA = "";
    public float wt_allWA = 0;
    /**
     * Length of a calibration period in milliseconds; calibrateIndex is the constant-speed sample
     * threshold.
     */
    public int calibrateTime = 2000;
    public int calibrateIndex = 30;
    /**
     * Gravity offset as a string; calculationValue subtracts it from the magnitude once
     * typeCalibrate is 1 or 2.
     */
    public String fixG = "1";
    public float fixSpeed = 4f;

    public float mgLSB = 0.00071f;                    // 1 mg(LSB)
    public int movecount = 0;
    public float plusTrendMark = 0;
    public float minusTrendMark = 0;
    public float sumTrendMark = 0;
    public double oldX;
    public double oldY;
    public double oldZ;
    public double oldV;
    public double upThreshold;
    public double downThreshold;
    public double sumThreshold;
    public double timeThreshold;
    public double xyzWeight;
    public double vWeight;

    @Override
    public void getNotifyData(byte data[]) {
        String characters = ByteUtil.byteToBite(data[1]);
        // A mask byte equal to 127 selects the layout with count, three acceleration axes and
        // three rotation axes; any other value selects count, weight, cadence and three
        // acceleration axes.
        if (data[1] == 127) {
            int j = 2;
            if (characters.charAt(6) == '1') {
                j += 2;
                if (!bleDevice.isConfigure) {
                    // The count is always read from bytes 2 and 3, and only when the device is not
                    // in configure mode, where the count is computed instead.
                    wtCount = ByteUtil.toInt(data, 2, 2);           //接收資料次數
                }
            }
            if (characters.charAt(5) == '1') {
                // wtd_* keeps the unsigned reading; wt_* turns it into a signed value and divides
                // by 1000, e.g. 65036 becomes 65036 - 65536 = -500, then -0.5.
                wtd_GX = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));         //取原始數據
                wt_GX = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_GX = String.valueOf(Float.parseFloat(wt_GX) / 1000);
                j += 2;
            }
            if (characters.charAt(4) == '1') {
                wtd_GY = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_GY = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_GY = String.valueOf(Float.parseFloat(wt_GY) / 1000);
                j += 2;
            }
            if (characters.charAt(3) == '1') {
                wtd_GZ = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_GZ = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_GZ = String.valueOf(Float.parseFloat(wt_GZ) / 1000);
                j += 2;
            }
            if (characters.charAt(2) == '1') {
                // Rotation values get the same signed conversion but are divided by 1, so they
                // stay in raw units.
                wtd_RX = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_RX = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_RX = String.valueOf(Float.parseFloat(wt_RX) / 1);
                j += 2;
            }
            if (characters.charAt(1) == '1') {
                wtd_RY = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_RY = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_RY = String.valueOf(Float.parseFloat(wt_RY) / 1);
                j += 2;
            }
            if (characters.charAt(0) == '1') {
                wtd_RZ = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_RZ = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_RZ = String.valueOf(Float.parseFloat(wt_RZ) / 1);
            }
        } else {
            int j = 2;
            if (characters.charAt(5) == '1') {
                j += 2;
                if (!bleDevice.isConfigure) {
                    wtCount = ByteUtil.toInt(data, 2, 2);           //接收資料次數
                }
            }
            if (characters.charAt(4) == '1') {
                // Weight is two bytes, while cadence below takes only one, so j advances by 1
                // there.
                wtWeight = ByteUtil.toInt(data, j, 2);
                j += 2;
            }
            if (characters.charAt(3) == '1') {
                wtCadence = String.valueOf(ByteUtil.toInt(data, j, 1));
                j += 1;
            }
            if (characters.charAt(2) == '1') {
                wtd_GX = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));         //取原始數據
                wt_GX = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_GX = String.valueOf(Float.parseFloat(wt_GX) / 1000);
                j += 2;
            }
            if (characters.charAt(1) == '1') {
                wtd_GY = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_GY = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_GY = String.valueOf(Float.parseFloat(wt_GY) / 1000);
                j += 2;
            }
            if (characters.charAt(0) == '1') {
                wtd_GZ = String.valueOf(Float.valueOf(ByteUtil.toInt(data, j, 2)));
                wt_GZ = String.valueOf(ByteUtil.toInt(data, j, 2) > 32767 ? Float.valueOf(ByteUtil.toInt(data, j, 2)) - 65536 : Float.valueOf(ByteUtil.toInt(data, j, 2))); //2byte，16 bit，0~65535
                wt_GZ = String.valueOf(Float.parseFloat(wt_GZ) / 1000);
            }
        }

        // Must run before the speed step, because calculationSpeed and calculationWatt read the
        // wt_V this produces.
        calculationValue();                                                         //換算數值（固定）

        if (typeCalibrate != 0) {
            calculationSpeed();
            calculationWatt();
        }

        // In configure mode the count comes from the trend detector on the acceleration and
        // magnitude; otherwise it is the packet count minus the baseline set by setDefaultCount.
        wtReadCount = bleDevice.isConfigure ? getCountResults(
                Double.parseDouble(wt_GX),
                Double.parseDouble(wt_GY),
                Double.parseDouble(wt_GZ),
                Double.parseDouble(wt_V)
        ) : wtCount - wtDefaultCount;                                        //計算健身次數

        if (wtListener != null) {
            wtListener.onReadWt(
                    wtReadCount,
                    wtWeight,
                    wtCadence,
                    wt_GX,
                    wt_GY,
                    wt_GZ,
                    wtd_GX,
                    wtd_GY,
                    wtd_GZ,
                    wt_SP,
                    wt_WA,
                    wt_aSP,
                    wt_aWA,
                    fixG,
                    typeCalibrate,
                    wt_RX,
                    wt_RY,
                    wt_RZ,
                    wtd_RX,
                    wtd_RY,
                    wtd_RZ
            );
        }

        if (wtRead != null) {
            wtRead.onRead(
                    wtReadCount,
                    wt_GX,
                    wt_GY,
                    wt_GZ,
                    wt_SP,
                    wt_WA,
                    wt_aSP,
                    wt_aWA,
                    fixG
            );
        }

        // Once per calibrateTime: try the gravity calibration if none is set, re-take gravity
        // after a long run of constant speed, restart the magnitude average, and drop connection
        // priority if five or fewer packets arrived since the last period.
        if (timestamp != 0) {
            if ((System.currentTimeMillis() - timestamp) > calibrateTime) {
                timestamp = System.currentTimeMillis();
                if (typeCalibrate == 0) setCalibrate();
                if (samSpeed >= calibrateIndex) setCalibrateSpeed();
                wt_allV = 0;
                wt_allIn = 0;
                if (priorityIndex <= 5) calibratePriority();
                priorityIndex = 0;
            }
        }

        // A changed count closes a repetition: the accumulated speed and power are divided by the
        // samples counted in wtIndex, e.g. wt_allSP 1.5 over wtIndex 3 gives an average speed of
        // "0.500".
        if (wtTempCount != wtReadCount) {       //換圈
            if (wtTempCount != -1) {            //忽略首次

                if (isShowLog) BleLog.w(
                        bleDevice.getKey() + " 次數改變" +
                                "\n速度：" + (wt_allSP / wtIndex) + " = " + wt_allSP + " / " + wtIndex +
                                "\n功率：" + (wt_allWA / wtIndex) + " = " + wt_allWA + " / " + wtIndex
                );

                // Math.max keeps the divisor at least 1, since calculationSpeed can decrement
                // wtIndex down to 0.
                wt_allSP = (wt_allSP / Math.max(wtIndex, 1));
                wt_allWA = (wt_allWA / Math.max(wtIndex, 1));
                wt_aSP = String.format(Locale.US, "%.3f", wt_allSP);
                wt_aWA = String.format(Locale.US, "%.3f", wt_allWA);

                wtIndex = 1;

                //重置
                wt_WA = "0";
                wt_tSP = "0";
                wt_SP = "0";
                wt_allWA = 0;
                wt_allSP = 0;
            } else {
                // The first count change only starts the calibration clock; there is no earlier
                // repetition to average.
                timestamp = System.currentTimeMillis();
            }
            wtTempCount = wtReadCount;
        } else {
            wtIndex++;
        }
        priorityIndex++;
        if (isShowLog) BleLog.d(
                bleDevice.getKey()
                        + "\n次數: " + wtReadCount + "、重量: " + wtWeight + "、頻率: " + wtCadence
                        + "\nG值-X: " + wt_GX + "、G值-Y: " + wt_GY + "、G值-Z: " + wt_GZ + "、純量: " + wt_V + "、重力: " + fixG
                        + "\n節點: " + wtIndex + "、速度: " + wt_SP + "、均速: " + wt_aSP + "、功率: " + wt_WA + "、均功: " + wt_aWA
                        + "\n校正: " + typeCalibrate + "、周期: " + (System.currentTimeMillis() - timestamp) + "、高低: " + priorityIndex + "、等速: " + samSpeed
        );
        // The previous-sample copies are only refreshed while calibrated, so the first speed step
        // after calibration starts from the values reset to "0" by setCalibrate or
        // setCalibrateSpeed.
        if (typeCalibrate != 0) {
            wt_tGX = wt_GX;
            wt_tGY = wt_GY;
            wt_tGZ = wt_GZ;
            wt_tSP = wt_SP;
            wt_tV = wt_V;
        }
    }


    /**
     * Takes the Euclidean magnitude of the three axes, e.g. (0, 0, 1) gives 1.0, minus fixG when
     * calibrated, so a sensor at rest with fixG "1" reads 0.000; it also feeds the running sum and
     * sample count that setCalibrate averages.
     */
    public void calculationValue() {
        float x = Float.parseFloat(wt_GX);
        float y = Float.parseFloat(wt_GY);
        float z = Float.parseFloat(wt_GZ);
        float itemV = (float) (Math.sqrt((x * x) + (y * y) + (z * z)) / 1.0);
        switch (typeCalibrate) {
            case 0:               // 無校正數據
                break;
            case 1:               // 臨時校正數據
            case 2:               // 單次校正速度
                itemV -= Float.parseFloat(fixG);
                break;

        }
        wt_allV += (itemV);
        wt_allIn += 1;
        wt_V = String.format(Locale.US, "%.3f", itemV);
    }

    /**
     * Integrates speed from the previous speed and the change in magnitude since the previous
     * calibrated sample, classifying each sample as stationary, changing or constant.
     */
    public void calculationSpeed() {
        float fProcessV = Float.parseFloat(wt_tSP); //處裡中的速度
        float itemSP = Float.parseFloat(wt_tSP);    //當下速度
        float V = Float.parseFloat(wt_V); //當下純量
        float StartV = Float.parseFloat(wt_tV);  //起始純量

        //速度接近0、且純量無變化時，視為靜止
        if (Math.abs(itemSP) < 0.005 && Math.abs(V - StartV) < 0.01) {
            if (isShowLog) BleLog.i(bleDevice.getKey() + " 計算速度 靜止");

            if (wtIndex > 0) wtIndex--;
            samSpeed = 0;

            if (bleDevice.isConfigure) setMarkDefault();  //加速度變化歸零
            itemSP = 0;
        } else {
            float fDValue = V - StartV; //純量變化
            //純量變化大於0.01，視為變速
            if (Math.abs(fDValue) > 0.01) {

                float sSquare = V * 9.8f; //加速度(公式)：((G值*9.8)^2 * 0.05 * fixSpeed)
                String pValue = (sSquare - StartV <= 0 ? "+" : "-");     //日誌顯示的速度方向
                if (fDValue <= 0) {
                    itemSP = fProcessV + ((float) Math.pow(sSquare, 2) * 0.05f * (fixSpeed));
                } else {
                    itemSP = fProcessV - ((float) Math.pow(sSquare, 2) * 0.05f * (fixSpeed));
                }

                if (isShowLog)
                    BleLog.w(bleDevice.getKey() + " 計算速度 變速 " + (itemSP + " = " + fProcessV + " " + pValue + " (" + sSquare + "*" + 0.05f + ")*9.8*7"));
                // Only changing samples add to the speed sum, and their absolute value is used, so
                // the average ignores direction.
                wt_allSP += Math.abs(itemSP);
                samSpeed = 0;   //變速歸零
            } else {
                // A constant sample is excluded from the average like a stationary one but extends
                // the run that can trigger setCalibrateSpeed.
                if (wtIndex > 0) wtIndex--;
                if (isShowLog) BleLog.i(bleDevice.getKey() + " 計算速度 等速 " + (itemSP + ""));
                samSpeed += 1;  //等速累加
            }
        }

        wt_SP = String.format(Locale.US, "%.3f", itemSP);
    }

    /**
     * Power is |speed * 20 * magnitude|, e.g. speed 0.5 and magnitude 0.2 give 2.0, and is added
     * to the per-repetition sum averaged at the next count change.
     */
    public void calculationWatt() {
        float itemWA = 0;

        itemWA = Math.abs((Float.parseFloat(wt_SP) * 20) * Float.parseFloat(wt_V));
        wt_allWA += itemWA;

        wt_WA = String.format(Locale.US, "%.3f", itemWA);
    }

    /**
     * Any exception from getting the GATT or requesting the priority is swallowed, so a failed
     * request leaves the connection as it was.
     */
    public void calibratePriority() {
        try {
            AlaBle.getInstance().getBluetoothGatt(bleDevice).requestConnectionPriority(
                    BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER
            );
            if (isShowLog) BleLog.e(bleDevice.getKey() + " 校正高低速 ");
        } catch (Exception e) {
            // Muffled
        }
    }

    /**
     * Nudges the detection thresholds toward a known count: too few detected lowers upThreshold,
     * raises downThreshold and scales vWeight up; too many does the reverse and scales xyzWeight
     * up. E.g. counts 12 vs 10 give upThreshold -0.04, downThreshold +0.06, sumThreshold -0.01.
     */
    public void getCountGiveback(int wtCount, int wtReadCount) {
        if (wtCount > wtReadCount) {
            upThreshold -= 1 * (wtCount - wtReadCount) * 0.02;
            downThreshold += 1 * (wtCount - wtReadCount) * 0.03;
            sumThreshold -= 1 * (wtCount - wtReadCount) * 0.005;
            vWeight = vWeight * 1.001;
        } else if (wtCount < wtReadCount) {
            upThreshold += 1 * (wtReadCount - wtCount) * 0.02;
            downThreshold -= 1 * (wtReadCount - wtCount) * 0.03;
            sumThreshold += 1 * (wtReadCount - wtCount) * 0.005;
            xyzWeight = xyzWeight * 1.001;
        }

        // upThreshold is kept in [0.1, 10] and downThreshold in [-10, -0.1]; sumThreshold and the
        // weights have no bounds.
        if (upThreshold > 10) {
            upThreshold = 10;
        }

        if (upThreshold < 0.1) {
            upThreshold = 0.1;
        }

        if (downThreshold > -0.1) {
            downThreshold = -0.1;
        }

        if (downThreshold < -10) {
            downThreshold = -10;
        }

        // Stored back on the device as three-decimal strings, the same form setThreshold parses on
        // the next load.
        bleDevice.upThreshold = String.format(Locale.US, "%.3f", upThreshold);
        bleDevice.downThreshold = String.format(Locale.US, "%.3f", downThreshold);
        bleDevice.sumThreshold = String.format(Locale.US, "%.3f", sumThreshold);
        bleDevice.vWeight = String.format(Locale.US, "%.3f", vWeight);
        bleDevice.xyzWeight = String.format(Locale.US, "%.3f", xyzWeight);
    }

    /**
     * Accumulates rises into plusTrendMark and falls into minusTrendMark, each axis weighted
     * xyzWeight / (3 * (xyzWeight + vWeight)) and the magnitude vWeight / (xyzWeight + vWeight);
     * with both weights 1, an x rise of 0.6 adds 0.1.
     */
    public int getCountResults(double x, double y, double z, double v) {
        if (oldX < x) {
            plusTrendMark = (float) (plusTrendMark + (x - oldX) * xyzWeight / (3 * (xyzWeight + vWeight)));     //xyz
        } else {
            minusTrendMark = (float) (minusTrendMark - (oldX - x) * xyzWeight / (3 * (xyzWeight + vWeight)));    //xyz
        }

        if (oldY < y) {
            plusTrendMark = (float) (plusTrendMark + (y - oldY) * xyzWeight / (3 * (xyzWeight + vWeight)));    //xyz
        } else {
            minusTrendMark = (float) (minusTrendMark - (oldY - y) * xyzWeight / (3 * (xyzWeight + vWeight)));     //xyz
        }

        if (oldZ < z) {
            plusTrendMark = (float) (plusTrendMark + (z - oldZ) * xyzWeight / (3 * (xyzWeight + vWeight)));    //xyz
        } else {
            minusTrendMark = (float) (minusTrendMark - (oldZ - z) * xyzWeight / (3 * (xyzWeight + vWeight)));     //xyz
        }

        if (oldV < v) {
            plusTrendMark = (float) (plusTrendMark + (v - oldV) * vWeight / (xyzWeight + vWeight));     //v
        } else {
            minusTrendMark = (float) (minusTrendMark - (oldV - v) * vWeight / (xyzWeight + vWeight));    //v
        }

        BleLog.w(
                bleDevice.getKey() + "閥值"
                        + "\nplusTrendMark：" + plusTrendMark + "、upThreshold：" + upThreshold
                        + "\nminusTrendMark：" + minusTrendMark + "、downThreshold：" + downThreshold
                        + "\nsumTrendMark：" + sumTrendMark + "、sumThreshold：" + sumThreshold
        );
        // A repetition needs both marks past their thresholds; sumTrendMark is only ever reset to
        // 0 in this class, so its test holds only while sumThreshold is positive.
        if (plusTrendMark > upThreshold && minusTrendMark < downThreshold && sumTrendMark < sumThreshold) {
            movecount = movecount + 1;
            // Resetting also zeroes the old values, so the next sample is measured against zero
            // rather than this one.
            setMarkDefault();
        }

        BleLog.e(bleDevice.getKey() + "計算 movecount：" + movecount);

        oldX = x;
        oldY = y;
        oldZ = z;
        oldV = v;

        return movecount;
    }

    /**
     * Makes the current device count the zero point for wtReadCount outside configure mode.
     */
    public void setDefaultCount() {
        this.wtDefaultCount = this.wtCount;
    }

    /**
     * Clears the trend state so detection starts fresh after a repetition, a stationary sample or
     * a calibration.
     */
    public void setMarkDefault() {
        oldX = 0;
        oldY = 0;
        oldZ = 0;
        oldV = 0;
        plusTrendMark = 0;
        minusTrendMark = 0;
        sumTrendMark = 0;
    }

    /**
     * true forces a new gravity calibration at the next period; false treats the current fixG as
     * valid.
     */
    public void reCalibrate(boolean target) {
        typeCalibrate = target ? 0 : 1;
    }

    /**
     * Only called after calculationValue in the same packet, so wt_allIn is at least 1 and the
     * average is defined.
     */
    public void setCalibrate() {
        if (isShowLog)
            BleLog.e(bleDevice.getKey() + " 校正? Sum：" + wt_allV + "、Index: " + wt_allIn + "  ( " + (wt_allV / wt_allIn) + " VS " + wt_V + "  ) ");

        // Accepts the current magnitude as gravity only when it is within 0.001 of the period's
        // average, i.e. the sensor has held steady, and then clears the speed and power state.
        if (Math.abs((wt_allV / wt_allIn) - Math.abs(Float.parseFloat(wt_V))) < 0.001) {   //用平均值微調
            if (isShowLog) BleLog.e(bleDevice.getKey() + " 校正! 重力：" + wt_V);
            fixG = wt_V;

            if (typeCalibrate == 0) typeCalibrate = 1; //無校正開啟(已校正重力)

            wtIndex = 1;
            wt_WA = "0";
            wt_tSP = "0";
            wt_SP = "0";
            wt_allWA = 0;
            wt_allSP = 0;
        }

        if (bleDevice.isConfigure) setMarkDefault();         //校正後數據歸零
    }

    /**
     * Takes the raw magnitude of the current sample as the new gravity offset, without the
     * steadiness test of setCalibrate, and restarts the speed and power sums.
     */
    public void setCalibrateSpeed() {
        samSpeed = 0;
        float x = Float.parseFloat(wt_GX);
        float y = Float.parseFloat(wt_GY);
        float z = Float.parseFloat(wt_GZ);
        float itemV = (float) (Math.sqrt((x * x) + (y * y) + (z * z)) / 1.0);
        if (isShowLog) BleLog.e(bleDevice.getKey() + " 校正? itemV：" + itemV);
        fixG = String.format(Locale.US, "%.3f", itemV);
        typeCalibrate = 1; //無校正開啟(已校正重力)

        wtIndex = 1;
        wt_WA = "0";
        wt_tSP = "0";
        wt_SP = "0";
        wt_allWA = 0;
        wt_allSP = 0;
    }

    /**
     * Loads thresholds and weights stored as strings on the device; an empty string keeps the
     * current value, and the detected count restarts from 0.
     */
    public void setThreshold() {
        if (!bleDevice.upThreshold.equals("")) {
            upThreshold = Double.valueOf(bleDevice.upThreshold);
        }

        if (!bleDevice.downThreshold.equals("")) {
            downThreshold = Double.valueOf(bleDevice.downThreshold);
        }

        if (!bleDevice.sumThreshold.equals("")) {
            sumThreshold = Double.valueOf(bleDevice.sumThreshold);
        }

        if (!bleDevice.timeThreshold.equals("")) {
            timeThreshold = Double.valueOf(bleDevice.timeThreshold);
        }

        if (!bleDevice.xyzWeight.equals("")) {
            xyzWeight = Double.valueOf(bleDevice.xyzWeight);
        }

        if (!bleDevice.vWeight.equals("")) {
            vWeight = Double.valueOf(bleDevice.vWeight);
        }

        movecount = 0;
    }
}
