/*
 * Builds the fixed list of sport definitions from bundled JSON setup assets on first use. All
 * seven assets are read first. Each is then parsed with Gson into an AlaFile and wrapped in an
 * AlaSports with an activity type, an id, a photo resource and the sensor UUID models it accepts.
 * Each sport has its own try block, so a bad setup drops only that sport; a failure while reading
 * any asset skips every sport and leaves the list empty.
 */
package app.device;

import android.content.Context;

import com.caltedex.alalib.bean.file.AlaFile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.text.StringFormats;
import app.util.FormatUtils;
import app.util.AlaLog;
import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.model.AlaSports;
import pack.caltedex.fitness.model.UuidModel;

public class SportsCatalog {

    public static SportsCatalog instance;
    /**
     * Sports are added in id order 0 to 6, but a failed sport leaves a gap, so list positions are
     * not ids.
     */
    public List<AlaSports> sports;

    /**
     * The catalog, and the asset reading, happen only on the first call.
     */
    public static SportsCatalog getInstance() {
        if (instance == null) {
            instance = new SportsCatalog();
        }

        return instance;
    }

    public SportsCatalog() {
        Gson gson = new Gson();
        this.sports = new ArrayList<>();
        Context context = MyApplication.appContext;
        // Every asset is read before any parsing, so a read failure jumps to the outer catch with
        // no sports added.
        try {
            String runSetup = FormatUtils.readAsset(context, "Setup/run.json");
            String cycleSetup = FormatUtils.readAsset(context, "Setup/bicycle.json");
            String tmSetup = FormatUtils.readAsset(context, "Setup/treadmill.json");
            String spinSetup = FormatUtils.readAsset(context, "Setup/spin_bike.json");
            String rowSetup = FormatUtils.readAsset(context, "Setup/rowing.json");
            String oxSetup = FormatUtils.readAsset(context, "Setup/aerobic.json");
            String wtSetup = FormatUtils.readAsset(context, "Setup/weight_training.json");
            try {
                // Each setup is parsed twice, giving the constructor and setSetupFile separate
                // AlaFile objects.
                AlaSports run = new AlaSports(gson.fromJson(runSetup, AlaFile.class));
                run.setSetupFile(gson.fromJson(runSetup, AlaFile.class));
                // Run and treadmill share activity type "1"; cycling and spin bike share "2".
                run.setActivityType("1");
                run.setId(0);
                run.setPhoto(2131558423);
                // Every sport lists the heart-rate model first, followed by the models for that
                // sport's own equipment.
                run.addUuidModel(UuidModel.getHrModel());
                run.addUuidModel(UuidModel.getRscModel());
                sports.add(run);
            } catch (Exception e) {
                AlaLog.logWarn("跑步安裝檔錯誤");
            }
            try {
                AlaSports cycle = new AlaSports(gson.fromJson(cycleSetup, AlaFile.class));
                cycle.setSetupFile(gson.fromJson(cycleSetup, AlaFile.class));
                cycle.setActivityType("2");
                cycle.setId(1);
                cycle.setPhoto(2131558404);
                cycle.addUuidModel(UuidModel.getHrModel());
                // Cycling is the only sport offering both CSC models.
                cycle.addUuidModel(UuidModel.getCscModel0());
                cycle.addUuidModel(UuidModel.getCscModel1());
                cycle.addUuidModel(UuidModel.getCb300Model());
                this.sports.add(cycle);
            } catch (Exception e) {
                AlaLog.logWarn("騎乘安裝檔錯誤");
            }
            try {
                AlaSports spin = new AlaSports(gson.fromJson(spinSetup, AlaFile.class));
                spin.setSetupFile(gson.fromJson(spinSetup, AlaFile.class));
                spin.setActivityType("2");
                spin.setId(2);
                spin.setPhoto(2131558424);
                spin.addUuidModel(UuidModel.getHrModel());
                spin.addUuidModel(UuidModel.getSpinBikeModel());
                spin.addUuidModel(UuidModel.getCascadeBTM());
                this.sports.add(spin);
            } catch (Exception e) {
                AlaLog.logWarn("飛輪安裝檔錯誤");
            }
            try {
                AlaSports tm = new AlaSports(gson.fromJson(tmSetup, AlaFile.class));
                tm.setSetupFile(gson.fromJson(tmSetup, AlaFile.class));
                tm.setActivityType("1");
                tm.setId(3);
                tm.setPhoto(2131558425);
                tm.addUuidModel(UuidModel.getHrModel());
                tm.addUuidModel(UuidModel.getTreadmillModel());
                tm.addUuidModel(UuidModel.getRscModel());
                this.sports.add(tm);
            } catch (Exception e) {
                AlaLog.logWarn("跑步機安裝檔錯誤");
            }
            try {
                AlaSports rowing = new AlaSports(gson.fromJson(rowSetup, AlaFile.class));
                rowing.setSetupFile(gson.fromJson(rowSetup, AlaFile.class));
                // Rowing, aerobic and weight training use types "6", "5" and "3"; aerobic lists
                // only the heart-rate model.
                rowing.setActivityType("6");
                rowing.setId(4);
                rowing.addUuidModel(UuidModel.getHrModel());
                rowing.addUuidModel(UuidModel.getRowerModel());
                rowing.setPhoto(2131558422);
                this.sports.add(rowing);
            } catch (Exception e) {
                AlaLog.logWarn("划船機安裝檔錯誤");
            }
            try {
                AlaSports ox = new AlaSports(gson.fromJson(oxSetup, AlaFile.class));
                ox.setSetupFile(gson.fromJson(oxSetup, AlaFile.class));
                ox.setActivityType("5");
                ox.setId(5);
                ox.addUuidModel(UuidModel.getHrModel());
                ox.setPhoto(2131558400);
                this.sports.add(ox);
            } catch (Exception e) {
                AlaLog.logWarn("有氧安裝檔錯誤");
            }
            try {
                AlaSports wt = new AlaSports(gson.fromJson(wtSetup, AlaFile.class));
                wt.setSetupFile(gson.fromJson(wtSetup, AlaFile.class));
                wt.setActivityType("3");
                wt.setId(6);
                wt.addUuidModel(UuidModel.getHrModel());
                wt.addUuidModel(UuidModel.getWTModel());
                wt.setPhoto(2131558427);
                this.sports.add(wt);
            } catch (Exception e) {
                AlaLog.logWarn("重量訓練安裝檔錯誤");
            }
        } catch (Exception e) {
            // Reached when an asset read throws, at which point the list is still empty.
            StringFormats.logException(e, StringFormats.newBuilder("安裝檔發生錯誤 "));
        }
    }

    /**
     * Linear scan that returns the first sport with the id, or null for an id outside 0 to 6 or
     * for a sport whose setup failed.
     */
    public AlaSports findById(int types) {
        for (AlaSports sportsBean : this.sports) {
            if (sportsBean.getId() == types) {
                return sportsBean;
            }
        }
        return null;
    }
}
