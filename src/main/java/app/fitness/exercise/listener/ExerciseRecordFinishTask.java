/*
 * Finishes a recording session. It stops foreground recording and, for activity type 6, totals
 * weight-training sets per muscle. It builds the display name, photo URL, sensor list and file
 * header, then serialises everything to JSON with Gson. The file is named by the MD5 hex of that
 * JSON plus ".at" and written under the user's record folder. The file name is then broadcast
 * locally and the service stops itself. It reads and changes shared RecordService state, so
 * lapLayers, allPointLayers and activityInfo must already be filled.
 */
package app.fitness.exercise.listener;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.PrefsStore;
import app.endpoint.ServerUrls;
import app.util.FormatUtils;
import app.text.StringFormats;
import app.geo.GeoUtils;
import app.util.AlaLog;
import app.util.MemCleaner;
import app.util.UserCache;

import com.caltedex.alable.AlaBle;
import com.caltedex.alable.data.BleDevice;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.file.WeightTrainingInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.service.RecordService;

public class ExerciseRecordFinishTask implements Runnable {
    /**
     * The activity and its RecordService are reached through this callback object each time run()
     * executes.
     */
    public final ExerciseActivity.ExerciseActivityCallback owner;

    public ExerciseRecordFinishTask(ExerciseActivity.ExerciseActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ExerciseActivity activity = owner.activity;
        RecordService service = activity.recordService;
        activity.showLoading(false);

        // 結束背景執行
        AlaLog.logInfo(activity.recordService.getLogTag() + " onFinish 完成錄製");
        service.isKeepForeground = false;
        PrefsStore.getInstance().setExercising(false);
        MemCleaner.clean();

        // 處理訓練相關資訊
        if (service.activityType == 6) {
            // 建立容器
            service.weightTrainingInfos = new ArrayList<>();
            // Collects secondary muscles with no duplicates, for setUseViceMuscle.
            service.pendingStrings = new ArrayList<>();

            // 處理每一組資料
            for (ActivityLapLayer lap : service.lapLayers) {
                // Each lap is parsed inside its own try. A lap with a non-numeric reps, weight or
                // 1RM string is logged and the loop moves on, keeping any totals already added for
                // that lap.
                try {
                    if (lap.isActivity()) {
                        // 紀錄訓練部位
                        List<String> bodyParts = lap.getSetWorkOutMuscleMain();
                        for (String bodyPart : bodyParts) {
                            WeightTrainingInfo targetInfo = null;
                            // Linear search by exact, case-sensitive muscle name keeps one
                            // WeightTrainingInfo per muscle.
                            for (WeightTrainingInfo info : service.weightTrainingInfos) {
                                if (info.getMuscle().equals(bodyPart)) {
                                    targetInfo = info;
                                    break;
                                }
                            }

                            if (targetInfo == null) {
                                targetInfo = new WeightTrainingInfo();
                                targetInfo.setMuscle(bodyPart);
                                service.weightTrainingInfos.add(targetInfo);
                            }

                            // Example: two laps on one muscle with reps "10" and "8", weights
                            // "400" and "320", and 1RM "60" and "65" give 2 sets, 18 reps, 720 kg
                            // and a max 1RM of 65.
                            targetInfo.setTotalSets(targetInfo.getTotalSets() + 1);
                            targetInfo.setTotalReps(targetInfo.getTotalReps() + Integer.parseInt(lap.getSetTotalReps()));
                            targetInfo.setTotalWeightKg(targetInfo.getTotalWeightKg() + Double.parseDouble(lap.getSetTotalWeightKg()));
                            targetInfo.setMax1RmWeightKg(Math.max(targetInfo.getMax1RmWeightKg(), Double.parseDouble(lap.getSetOneRepMax())));
                        }

                        // 紀錄輔助部位
                        List<String> muscleVices = lap.getSetWorkOutMuscleVice();
                        for (String muscleVice : muscleVices) {
                            // Each secondary muscle is kept once, in first-seen order.
                            if (!service.pendingStrings.contains(muscleVice)) {
                                service.pendingStrings.add(muscleVice);
                            }
                        }
                    }
                } catch (Exception ex) {
                    StringFormats.logException(ex, StringFormats.newBuilder("calculate lap error: "));
                }
            }

            // 輸出結果
            service.activityInfo.setWeightTrainingInfo(service.weightTrainingInfos);
            service.activityInfo.setUseViceMuscle(service.pendingStrings);
        }

        // 產生顯示名稱
        String locationString = service.lastLocation != null
                && !TextUtils.isEmpty(GeoUtils.reverseGeocode(service, service.latitude, service.longitude))
                ? GeoUtils.reverseGeocode(service, service.latitude, service.longitude) + " " : "";

        // The location prefix is non-empty only when lastLocation is set and reverse geocoding
        // returns text. Geocoding is called twice, once to test and once for the value, and the
        // prefix ends with a space before the sport name.
        String dispName = StringFormats.newBuilder(locationString).append(service.sports.getDispName()).toString();

        // 產生地圖
        String mapUrl = "";
        // mapUrl stays empty when the setup file has no ActivityInfoLayer. Otherwise the layer's
        // photo path is appended to ServerUrls.helpUrl plus "app/public_html/img".
        if (null != service.sports.getSetupFile().getActivityInfoLayer())
            mapUrl = ServerUrls.helpUrl + "app/public_html/img" + service.sports.getSetupFile().getActivityInfoLayer().getPhoto();

        // 同步感應器名稱
        ArrayList<String> sensorNames = new ArrayList<>();
        for (BleDevice device : AlaBle.getInstance().getAllConnectedDevice()) {
            sensorNames.add(device.getName());
        }
        service.activityInfo.setPluginBluetoothSensorName(sensorNames);

        // 產生紀錄檔內容
        ActivityInfoLayer activityInfo = service.activityInfo;
        List<ActivityLapLayer> activityLaps = service.lapLayers;
        List<ActivityPointLayer> activityPoints = service.allPointLayers;
        AlaFile alaFile = new AlaFile();

        // 檔案資訊
        FileInfo fileInfo = new FileInfo();
        fileInfo.setType("2");

        // One timestamp string serves as the creation, sync and edit date. The Unix timestamp is
        // read separately, in milliseconds.
        String creationDate = FormatUtils.getCurrentTime();
        fileInfo.setCreationDate(creationDate);
        fileInfo.setCreationUnixTimeStamp(String.valueOf(System.currentTimeMillis()));
        fileInfo.setCreationTimeZone(FormatUtils.nowFormatted("ZZZZZ"));
        fileInfo.setCreateFrom("Ala Fitness?appId=4");
        fileInfo.setCountryRegion(Locale.getDefault().getCountry());
        fileInfo.setLanguage(Locale.getDefault().getLanguage());
        fileInfo.setSyncDate(creationDate);
        fileInfo.setEditDate(creationDate);
        fileInfo.setDispName(dispName);
        // The profile's nickname and id are read without a null check, so a profile must be stored
        // for this user.
        UserProfile userProfile = UserCache.loadUserProfile(service);
        fileInfo.setAuthor(userProfile.getNickname(), String.valueOf(userProfile.getUserId()));

        // 設備序號
        ArrayList<String> equipmentSns = new ArrayList<>();
        for (BleDevice device : AlaBle.getInstance().getAllConnectedDevice()) {
            // TextUtils.isEmpty also covers null, so devices without a serial are left out. This
            // list can therefore be shorter than the sensor name list.
            if (!TextUtils.isEmpty(device.getSn())) equipmentSns.add(device.getSn());
        }
        fileInfo.setEquipmentSN(equipmentSns);

        fileInfo.setAlaFormatVersionName("1.6.3");
        fileInfo.setAlaFormatVersionCode("1");
        fileInfo.setPhoto(mapUrl);

        alaFile.setFileInfo(fileInfo);
        alaFile.setActivityInfoLayer(activityInfo);
        alaFile.setActivityLapLayer(activityLaps);
        alaFile.setActivityPointLayer(activityPoints);

        // 序列化成 JSON
        Gson gson = new Gson();
        // The same JSON is both the file body and the hash input, so identical contents produce
        // the same file name.
        String alaFileInJson = gson.toJson(alaFile);

        AlaLog.logInfo("FileInfo");
        AlaLog.logJson("AlaLog", gson.toJson(fileInfo));
        AlaLog.logInfo("ActivityInfoLayer");
        AlaLog.logJson("AlaLog", gson.toJson(activityInfo));

        // 轉換為 MD5
        String fileName;
        {
            try {
                // Example: a byte of -1 is masked to 255 and becomes "ff". A byte of 10 gets a
                // leading zero and becomes "0a". The 16 digest bytes always give 32 hex
                // characters.
                byte[] md5 = MessageDigest.getInstance("MD5").digest(alaFileInJson.getBytes("UTF-8"));
                StringBuilder stringBuilder = new StringBuilder(md5.length * 2);
                for (byte b : md5) {
                    int i = b & 255;
                    if (i < 16) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(Integer.toHexString(i));
                }
                fileName = StringFormats.concat(stringBuilder.toString(), ".at");
            } catch (NoSuchAlgorithmException e2) {
                // Both checked exceptions are rethrown unchecked, which stops run() before any
                // file is written.
                throw new RuntimeException("NoSuchAlgorithmException", e2);
            } catch (UnsupportedEncodingException e3) {
                throw new RuntimeException("UnsupportedEncodingException", e3);
            }
        }

        // 儲存檔案
        String filePath = StringFormats.concat(UserCache.getRecordFilePath(service), "/", fileName);
        File file = new File(filePath);
        file = FormatUtils.ensureFile(file);
        FormatUtils.writeFile(file, alaFileInJson, false);
        AlaLog.logWarn("檔案製作成功 " + dispName + ", 總時間: " + FormatUtils.formatDuration(service.totalSecond) + ", 總點數: " + service.allPointLayers.size());

        // 通知
        Intent intent = new Intent("ala.fitness.record.broadcast");
        // Receivers get only the bare file name in FILE_NAME, not the full path.
        intent.putExtra("FILE_NAME", file.getName());
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);

        MemCleaner.clean();
        // The service stops only after the file is written and the broadcast is sent.
        service.stopSelf();
    }
}
