package testing;

import android.app.Activity;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.file.WeightTrainingInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2101_upload_sport_data.UploadResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alalib.bean.user_1000.v1.api_1001_register.RegisterRequest;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.endpoint.ServerUrls;
import app.net.api.ApiCallback;
import app.network.ApiClient;
import app.util.FormatUtils;
import app.util.UserCache;
import pack.caltedex.fitness.activity.MainActivity;

/**
 * Activity files shaped as the recorder writes them (ExerciseRecordFinishTask: fileInfo, the info
 * layer RecordService fills, one lap per minute and a point per second), uploaded the way the
 * result screen does (FormatUtils.uploadFile, API 2101).
 */
public class Workouts {

    /**
     * A new account (API 1001, through the app's dispatcher) signed in on the main screen, so a
     * test sees only its own workouts on the shared server stand-in.
     */
    public static MainActivity signedInNewUser() {
        AppDriver.start();
        String account = "user" + System.nanoTime() + "@example.com";
        // A one-element array lets the anonymous callback set a flag that the await lambda below
        // can read.
        boolean[] done = new boolean[1];
        FormatUtils.sendRequest(RuntimeEnvironment.getApplication(), ApiClient.getService(), 1001,
                new RegisterRequest(account, "secret12"), new ApiCallback() {
                    public void onRequest(BaseRequest request) {
                    }

                    public void onSuccess(BaseResponse data) {
                        done[0] = true;
                    }

                    public void onFailure2(BaseResponse fail) {
                        // Answers arrive on the main looper, which await idles, so this
                        // AssertionError surfaces in the calling test instead of leaving await
                        // waiting until it times out.
                        throw new AssertionError(fail.getApiReturnMsg());
                    }

                    public void onLogout() {
                    }

                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                });
        // Idles the main looper until the registration answers, failing after LocalServer's
        // 30-second limit.
        LocalServer.await(() -> done[0]);
        // Signing in through the screen caches the token and the profile the same way a user's
        // sign-in does; upload and run later read both.
        return AppDriver.openMain(AppDriver.next(AppDriver.loginWith(account, "secret12")));
    }

    /** An outdoor run (sport 0, type "1") of the given minutes and distance, starting now, with a GPS route. */
    public static AlaFile run(String name, int minutes, double meters) {
        // Needs a signed-in user: if nothing is cached, profile is null and the author line below
        // fails.
        UserProfile profile = UserCache.loadUserProfile(RuntimeEnvironment.getApplication());
        int seconds = minutes * 60;
        ActivityInfoLayer info = new ActivityInfoLayer();
        info.setType(ActivityInfoLayer.TYPE_RUN);
        info.setStartTime(FormatUtils.getCurrentTime());
        info.setResolutionSeconds(3);
        info.setTotalSecond(seconds);
        info.setTotalActivitySecond(seconds);
        // One more point than seconds, because the point loop covers second 0 through the last
        // second inclusive.
        info.setTotalPoint(seconds + 1);
        info.setTotalDistanceMeters(meters);
        // Speeds are in km/h (m/s times 3.6). For example, 3000 m in 15 minutes is 3000 / 900 *
        // 3.6 = 12.0.
        info.setAvgSpeed(meters / seconds * 3.6);
        info.setAvgMoveSpeed(meters / seconds * 3.6);
        info.setMaxSpeed(meters / seconds * 3.6 + 2);
        // About 11 kcal per minute, so a 15-minute run gives 165.
        info.setCalories(minutes * 11);
        info.setAvgHeartRateBpm(142);
        info.setMaxHeartRateBpm(171);
        // Each zone gets half of the time. seconds is always a multiple of 60, so the two halves
        // add up exactly.
        info.setTotalHrZone2Second(seconds / 2);
        info.setTotalHrZone3Second(seconds / 2);
        info.setMaxElev(52);
        info.setMinElev(40);
        info.setElevGain(12);
        info.setRunAvgCadence(168);
        // The step count is the 168 cadence times the minutes; 15 minutes gives 2520 steps.
        info.setTotalStep(168 * minutes);
        info.setTotalLapOrSet(minutes);
        info.setTotalActivityLapOrSet(minutes);
        List<ActivityPointLayer> points = new ArrayList<>();
        for (int s = 0; s <= seconds; s++) {
            ActivityPointLayer p = new ActivityPointLayer();
            p.setPointSecond(s);
            // Heart rate climbs linearly from 120 to 170 at the last point, using integer
            // division. At s = 450 of 900 it is 120 + 25 = 145. Math.max keeps a zero-minute file
            // from dividing by zero here.
            p.setHeartRateBpm(120 + (s * 50 / Math.max(seconds, 1)));
            // The cumulative distance is the share of meters covered so far, and the last point
            // holds the full distance.
            p.setDistanceMeters(String.format(Locale.ENGLISH, "%.1f", meters * s / seconds));
            p.setSpeed(String.format(Locale.ENGLISH, "%.1f", meters / seconds * 3.6));
            // The route moves steadily north-east from a fixed start. After 900 s it has gone
            // 0.018 degrees north and 0.009 degrees east.
            p.setLatitudeDegrees(String.valueOf(25.0330 + s * 0.00002));
            p.setLongitudeDegrees(String.valueOf(121.5654 + s * 0.00001));
            // Altitude cycles from 40 through 51 every 12 seconds.
            p.setAltitudeMeters(String.valueOf(40 + s % 12));
            p.setRunCadence("168");
            points.add(p);
        }
        List<ActivityLapLayer> laps = new ArrayList<>();
        // One lap for each whole minute. Each lap starts at point i * 60, so the laps line up with
        // the point seconds.
        for (int i = 0; i < minutes; i++) {
            ActivityLapLayer lap = new ActivityLapLayer();
            lap.setLapIndex(i + 1);
            lap.setType(ActivityLapLayer.TYPE_ACTIVITY);
            lap.setDispName("");
            lap.setLapStartSecondPoint(i * 60);
            lap.setLapTotalSecond(60);
            // Every lap gets an equal share of the distance, for example 3000 m over 15 laps gives
            // "200.0".
            lap.setLapTotalDistanceMeters(String.format(Locale.ENGLISH, "%.1f", meters / minutes));
            lap.setLapAvgHeartRateBpm(140 + i);
            lap.setLapAvgSpeed(String.format(Locale.ENGLISH, "%.1f", meters / seconds * 3.6));
            lap.setLapRunAvgCadence("168");
            laps.add(lap);
        }
        AlaFile file = new AlaFile();
        FileInfo fileInfo = new FileInfo();
        fileInfo.setType("2");
        String now = FormatUtils.getCurrentTime();
        fileInfo.setCreationDate(now);
        fileInfo.setCreationUnixTimeStamp(String.valueOf(System.currentTimeMillis()));
        fileInfo.setCreationTimeZone(FormatUtils.nowFormatted("ZZZZZ"));
        fileInfo.setCreateFrom("Ala Fitness?appId=4");
        fileInfo.setSyncDate(now);
        fileInfo.setEditDate(now);
        fileInfo.setDispName(name);
        fileInfo.setAuthor(profile.getNickname(), String.valueOf(profile.getUserId()));
        fileInfo.setEquipmentSN(new ArrayList<>());
        fileInfo.setAlaFormatVersionName("1.6.3");
        fileInfo.setAlaFormatVersionCode("1");
        fileInfo.setPhoto("");
        file.setFileInfo(fileInfo);
        file.setActivityInfoLayer(info);
        file.setActivityLapLayer(laps);
        file.setActivityPointLayer(points);
        return file;
    }

    /**
     * A weight-training session (sport 6, type "3") as the finish task sums it: per main muscle the
     * sets, reps, weight and best 1RM of its laps ({muscle, sets, reps, kg, 1RM} rows).
     */
    public static AlaFile weightTraining(String name, double[]... muscles) {
        // Starts from a 10-minute run with 0 m, so every speed and distance in it is zero.
        AlaFile file = run(name, 10, 0);
        ActivityInfoLayer info = file.getActivityInfoLayer();
        info.setType(ActivityInfoLayer.TYPE_WEIGHT_TRAINING);
        List<WeightTrainingInfo> infos = new ArrayList<>();
        int reps = 0, sets = 0;
        double kg = 0;
        for (double[] m : muscles) {
            WeightTrainingInfo w = new WeightTrainingInfo();
            // Each row is {muscle, sets, reps, kg, 1RM}. The muscle code is cut to an int before
            // it becomes text.
            w.setMuscle(String.valueOf((int) m[0]));
            w.setTotalSets((int) m[1]);
            w.setTotalReps((int) m[2]);
            w.setTotalWeightKg(m[3]);
            w.setMax1RmWeightKg(m[4]);
            infos.add(w);
            // The totals add up across all rows. Rows {1, 3, 30, 600, 80} and {2, 2, 20, 200, 40}
            // give 50 reps, 5 sets, 800 kg and 10 laps.
            reps += (int) m[2];
            sets += (int) m[1];
            kg += m[3];
        }
        info.setWeightTrainingInfo(infos);
        info.setUseViceMuscle(new ArrayList<>());
        info.setTotalReps(reps);
        // Each set is followed by a rest lap.
        info.setTotalLapOrSet(2 * sets);
        info.setTotalActivityLapOrSet(sets);
        info.setTotalWeightKg(kg);
        // Blanking the coordinates removes the GPS route that run drew, leaving points without a
        // position.
        for (ActivityPointLayer p : file.getActivityPointLayer()) {
            p.setLatitudeDegrees("");
            p.setLongitudeDegrees("");
        }
        return file;
    }

    /** Uploads the file as the result screen does and returns the server's fileId. */
    public static String upload(Activity activity, AlaFile alaFile) {
        try {
            // The nanoTime name keeps each written file separate in the cache directory.
            File file = new File(activity.getCacheDir(), System.nanoTime() + ".at");
            FormatUtils.writeFile(file, new Gson().toJson(alaFile), false);
            String[] fileId = new String[1];
            // Takes the token and user id from the cached sign-in and profile, so a user must
            // already be signed in.
            FormatUtils.uploadFile(activity, ServerUrls.apiUrl, UserCache.loadSignIn(activity).getToken(),
                    UserCache.loadUserProfile(activity).getUserId(), file, new ApiCallback() {
                        public void onRequest(BaseRequest request) {
                        }

                        public void onSuccess(BaseResponse data) {
                            try {
                                // An answer of another type, or one without info, turns into an
                                // AssertionError instead of a missing fileId.
                                fileId[0] = ((UploadResponse) data).getInfo().getFileId();
                            } catch (Exception e) {
                                throw new AssertionError(e);
                            }
                        }

                        public void onFailure2(BaseResponse fail) {
                            throw new AssertionError(fail.getApiReturnMsg());
                        }

                        public void onLogout() {
                        }

                        public void onError(Throwable e) {
                            throw new AssertionError(e);
                        }
                    });
            // Idles the main looper until the upload callback stores the fileId, up to 30 seconds.
            LocalServer.await(() -> fileId[0] != null);
            return fileId[0];
        } catch (Exception e) {
            // Wraps checked failures, such as an error writing the file, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
