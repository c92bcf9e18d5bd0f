/*
 * Colours a body diagram drawn from the svg_muscle vector by training strength. init inflates
 * view_muscle, loads the vector into img_muscle through VectorChildFinder, and has
 * loadMuscleGroups index the drawing's paths by the number at the end of each group name.
 * updateMuscle then looks up a record's muscle code in that index, tints those paths with a hue
 * from colorForLevel, redraws the image and shows one of three level marks through setLevel.
 * Failures at each step are caught and logged, so a bad name or lookup leaves that part of the
 * drawing unchanged instead of stopping the view.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AlaLog;
import app.text.StringFormats;
import com.devs.vectorchildfinder.VectorChildFinder;

import com.caltedex.alalib.bean.file.WeightTrainingInfo;
import com.caltedex.alaui.R;
import com.devs.vectorchildfinder.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MuscleView extends ConstraintLayout {
    public Context context;
    public ImageView muscleImage;
    /**
     * Keyed by muscle code; each value holds every path that belongs to that muscle. Stays null if
     * building the vector in init throws, which is why updateMuscle checks it.
     */
    public SparseArray<List<VectorDrawableCompat.VFullPath>> muscleGroups;
    /**
     * Also stays null after that failure; setLevel then throws on it and only logs.
     */
    public VectorChildFinder svgLoader;

    public MuscleView(Context context) {
        super(context);
        init(context);
    }

    public MuscleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MuscleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shows one of the three level paths by fill alpha: 50 shows level_beginner, 100 shows
     * level_mid, and any other value shows level_advance, with the other two hidden at alpha 0. An
     * exception from any lookup or alpha call is logged, and alphas already set before it stay as
     * set.
     */
    private void setLevel(int level) {
        try {
            VectorDrawableCompat.VFullPath begin = svgLoader.findPathByName("level_beginner");
            VectorDrawableCompat.VFullPath mid = svgLoader.findPathByName("level_mid");
            VectorDrawableCompat.VFullPath adv = svgLoader.findPathByName("level_advance");

            switch (level) {
                case 50:
                    begin.setFillAlpha(1.0f);
                    mid.setFillAlpha(0.0f);
                    break;
                case 100:
                    begin.setFillAlpha(0.0f);
                    mid.setFillAlpha(1.0f);
                    break;
                default:
                    begin.setFillAlpha(0.0f);
                    mid.setFillAlpha(0.0f);
                    adv.setFillAlpha(1.0f);
                    // Returns early because the advanced mark was just made visible; the shared
                    // line after the switch would hide it again.
                    return;
            }

            adv.setFillAlpha(0.0f);
        } catch (Exception e1) {
            AlaLog.logError(e1.getMessage());
        }
    }

    public void init(Context context) {
        this.context = context;
        // The layout must be inflated first so that img_muscle exists for the finder to draw into.
        LayoutInflater.from(context).inflate(R.layout.view_muscle, this, true);

        muscleImage = findViewById(R.id.img_muscle);
        ImageView muscleLineImage = findViewById(R.id.img_muscle_line);

        // If creating the finder throws, loadMuscleGroups is skipped and both svgLoader and
        // muscleGroups stay null.
        try {
            svgLoader = new VectorChildFinder(context, R.drawable.svg_muscle, muscleImage);
            loadMuscleGroups(svgLoader);
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }

    // The muscle code is the number after the "-" in the group name.
    public final void addGroup(VectorDrawableCompat.VGroup group, VectorDrawableCompat.VFullPath... paths) {
        try {
            // A name such as "group-16" gives key 16. A name with no "-" or with a non-number
            // after it throws, and the catch logs the name and adds nothing; a second group with
            // the same number replaces the first one's paths.
            int arno = Integer.parseInt(group.getGroupName().split("-")[1]);
            // The varargs array is copied into a new list, so the stored list does not share the
            // caller's array.
            List<VectorDrawableCompat.VFullPath> pathList = new ArrayList<>(Arrays.asList(paths));
            muscleGroups.put(arno, pathList);
        } catch (Exception e) {
            AlaLog.logError(StringFormats.newBuilder("Muscle group name error: ").append(group.getGroupName()).toString());
        }
    }

    /**
     * Maps the one-rep max as a percentage of body weight to a hue that falls from 200 at 0
     * percent to 0 at the level's ceiling, with full saturation and value. Level 50 uses a ceiling
     * of 50 percent, 100 uses 100 percent and any other level 200 percent, matching the cases in
     * setLevel.
     */
    public static int colorForLevel(double oneRmKg, double userWeightKg, int level) {

        float oneRmWeightPercent = (float) (oneRmKg / userWeightKg) * 100;   //百分比

        float hsv[] = {0, 1, 1};

        int weightMax = 0;
        switch (level) {
            case 50:
                weightMax = 50;
                break;
            case 100:
                weightMax = 100;
                break;
            default:
                weightMax = 200;
                break;
        }
        // 200 / weightMax is integer division, exact here at 4, 2 or 1. Example: 60 kg lifted at
        // 80 kg body weight is 75 percent, so at level 100 hue = 200 - 2 * 75 = 50.
        float hue = 200 - (200 / weightMax) * oneRmWeightPercent;    // hue from 200 down to 0
        // Ratios above the ceiling go negative and clamp to 0; a zero body weight with a positive
        // one-rep max makes the percent infinite and also lands at 0.
        hsv[0] = hue < 0 ? 0 : hue;

        return Color.HSVToColor(hsv);
    }

    public final void loadMuscleGroups(VectorChildFinder loader) {
        // The map is replaced before the null check, so after any call it is non-null and holds
        // only the groups added by this call.
        muscleGroups = new SparseArray<>();

        if (loader == null) return;

        // Each group name's trailing number becomes the key that updateMuscle looks up with
        // getMuscleCode, and the paths listed after it are the shapes tinted for that code. Every
        // path lookup runs as an argument, whether or not the group is found.
        addGroup(loader.findGroupByName("肱二頭肌-16"),
                loader.findPathByName("肱二頭肌-p1"),
                loader.findPathByName("肱二頭肌-p2"));

        addGroup(loader.findGroupByName("肱三頭肌-32"),
                loader.findPathByName("肱三頭肌-p1"),
                loader.findPathByName("肱三頭肌-p2"));

        addGroup(loader.findGroupByName("胸部肌群-48"),
                loader.findPathByName("胸部肌群-p1"),
                loader.findPathByName("胸部肌群-p2"),
                loader.findPathByName("胸部肌群-p3"),
                loader.findPathByName("胸部肌群-p4"),
                loader.findPathByName("胸部肌群-p5"),
                loader.findPathByName("胸部肌群-p6"));

        addGroup(loader.findGroupByName("上胸-49"),
                loader.findPathByName("上胸-p1"),
                loader.findPathByName("上胸-p2"));

        addGroup(loader.findGroupByName("下胸-50"),
                loader.findPathByName("下胸-p1"),
                loader.findPathByName("下胸-p2"));

        addGroup(loader.findGroupByName("胸肌內側-51"),
                loader.findPathByName("胸肌內側-p1"),
                loader.findPathByName("胸肌內側-p2"));

        addGroup(loader.findGroupByName("胸肌外側-52"),
                loader.findPathByName("胸肌外側-p1"),
                loader.findPathByName("胸肌外側-p2"));

        addGroup(loader.findGroupByName("前鉅肌-53"),
                loader.findPathByName("前鉅肌-p1"),
                loader.findPathByName("前鉅肌-p2"));

        addGroup(loader.findGroupByName("肩部肌群-64"),
                loader.findPathByName("肩部肌群-p1"),
                loader.findPathByName("肩部肌群-p2"),
                loader.findPathByName("肩部肌群-p3"),
                loader.findPathByName("肩部肌群-p4"),
                loader.findPathByName("肩部肌群-p5"));

        addGroup(loader.findGroupByName("三角肌群-65"),
                loader.findPathByName("三角肌群-p1"),
                loader.findPathByName("三角肌群-p2"),
                loader.findPathByName("三角肌群-p3"),
                loader.findPathByName("三角肌群-p4"),
                loader.findPathByName("三角肌群-p5"),
                loader.findPathByName("三角肌群-p6"),
                loader.findPathByName("三角肌群-p7"),
                loader.findPathByName("三角肌群-p8"),
                loader.findPathByName("三角肌群-p9"));

        addGroup(loader.findGroupByName("前三角肌束-66"),
                loader.findPathByName("前三角肌束-p1"),
                loader.findPathByName("前三角肌束-p2"));

        addGroup(loader.findGroupByName("中三角肌束-67"),
                loader.findPathByName("中三角肌束-p1"),
                loader.findPathByName("中三角肌束-p2"),
                loader.findPathByName("中三角肌束-p3"),
                loader.findPathByName("中三角肌束-p4"),
                loader.findPathByName("中三角肌束-p5"),
                loader.findPathByName("中三角肌束-p6"));

        addGroup(loader.findGroupByName("後三角肌束-68"),
                loader.findPathByName("後三角肌束-p1"),
                loader.findPathByName("後三角肌束-p2"),
                loader.findPathByName("後三角肌束-p3"),
                loader.findPathByName("後三角肌束-p4"));

        addGroup(loader.findGroupByName("斜方肌-69"),
                loader.findPathByName("斜方肌-p1"));

        addGroup(loader.findGroupByName("背部肌群-80"),
                loader.findPathByName("背部肌群-p1"));

        // Entries are keyed by number, so adding 82 before 81 does not affect lookup.
        addGroup(loader.findGroupByName("束脊肌群-82"),
                loader.findPathByName("束脊肌群-p1"));

        addGroup(loader.findGroupByName("背闊肌-81"),
                loader.findPathByName("背闊肌-p1"));

        addGroup(loader.findGroupByName("腹部肌群-96"),
                loader.findPathByName("腹部肌群-p1"),
                loader.findPathByName("腹部肌群-p2"),
                loader.findPathByName("腹部肌群-p3"));

        addGroup(loader.findGroupByName("腹直肌-97"),
                loader.findPathByName("腹直肌-p1"));

        addGroup(loader.findGroupByName("上腹肌-98"),
                loader.findPathByName("上腹肌-p1"));

        addGroup(loader.findGroupByName("下腹肌-99"),
                loader.findPathByName("下腹肌-p1"));

        addGroup(loader.findGroupByName("腹外斜肌-100"),
                loader.findPathByName("腹外斜肌-p1"),
                loader.findPathByName("腹外斜肌-p2"));

        addGroup(loader.findGroupByName("腿部肌群-112"),
                loader.findPathByName("腿部肌群-p1"),
                loader.findPathByName("腿部肌群-p2"),
                loader.findPathByName("腿部肌群-p3"),
                loader.findPathByName("腿部肌群-p4"),
                loader.findPathByName("腿部肌群-p5"),
                loader.findPathByName("腿部肌群-p6"),
                loader.findPathByName("腿部肌群-p7"),
                loader.findPathByName("腿部肌群-p8"),
                loader.findPathByName("腿部肌群-p9"),
                loader.findPathByName("腿部肌群-p10"),
                loader.findPathByName("腿部肌群-p11"),
                loader.findPathByName("腿部肌群-p12"),
                loader.findPathByName("腿部肌群-p13"),
                loader.findPathByName("腿部肌群-p14"),
                loader.findPathByName("腿部肌群-p15"),
                loader.findPathByName("腿部肌群-p16"),
                loader.findPathByName("腿部肌群-p17"),
                loader.findPathByName("腿部肌群-p18"),
                loader.findPathByName("腿部肌群-p19"),
                loader.findPathByName("腿部肌群-p20"),
                loader.findPathByName("腿部肌群-p21"),
                loader.findPathByName("腿部肌群-p22"),
                loader.findPathByName("腿部肌群-p23"),
                loader.findPathByName("腿部肌群-p24"),
                loader.findPathByName("腿部肌群-p25"));

        addGroup(loader.findGroupByName("臀部肌群-113"),
                loader.findPathByName("臀部肌群-p1"),
                loader.findPathByName("臀部肌群-p2"));

        addGroup(loader.findGroupByName("股四頭肌群-114"),
                loader.findPathByName("股四頭肌群-p1"),
                loader.findPathByName("股四頭肌群-p2"),
                loader.findPathByName("股四頭肌群-p3"),
                loader.findPathByName("股四頭肌群-p4"),
                loader.findPathByName("股四頭肌群-p5"),
                loader.findPathByName("股四頭肌群-p6"));

        addGroup(loader.findGroupByName("股二頭肌群-115"),
                loader.findPathByName("股二頭肌群-p1"),
                loader.findPathByName("股二頭肌群-p2"),
                loader.findPathByName("股二頭肌群-p3"),
                loader.findPathByName("股二頭肌群-p4"));

        addGroup(loader.findGroupByName("踝部曲肌-116"),
                loader.findPathByName("踝部曲肌-p1"),
                loader.findPathByName("踝部曲肌-p2"));

        addGroup(loader.findGroupByName("腓腸肌-117"),
                loader.findPathByName("腓腸肌-p1"),
                loader.findPathByName("腓腸肌-p2"));

        addGroup(loader.findGroupByName("腕伸屈肌-128"),
                loader.findPathByName("腕伸屈肌-p1"),
                loader.findPathByName("腕伸屈肌-p2"),
                loader.findPathByName("腕伸屈肌-p3"),
                loader.findPathByName("腕伸屈肌-p4"));
    }

    /**
     * Applies updateMuscle to each record in order; when two records share a muscle code the later
     * colour wins, and every call repeats setLevel with the same sportType.
     */
    public void updateMuscles(@NonNull List<WeightTrainingInfo> weightTrainingInfoList, double userWeightKg, int sportType) {
        for (WeightTrainingInfo weightTrainingInfo : weightTrainingInfoList) {
            updateMuscle(weightTrainingInfo, userWeightKg, sportType);
        }
    }

    public void updateMuscle(WeightTrainingInfo weightTrainingInfo, double userWeightKg, int sportType) {
        try {
            double oneRmWeightKg = weightTrainingInfo.getMax1RmWeightKg();         // 最大肌力
            int actuatorId = weightTrainingInfo.getMuscleCode();
            // sportType serves as the level both for the colour ceiling here and for setLevel
            // below.
            int color = colorForLevel(oneRmWeightKg, userWeightKg, sportType);
            if (muscleGroups != null) {
                List<VectorDrawableCompat.VFullPath> paths = muscleGroups.get(actuatorId);
                // A code with no group in the index leaves the drawing untouched but still reaches
                // setLevel.
                if (paths != null) {
                    for (VectorDrawableCompat.VFullPath pathLayer : paths) {
                        pathLayer.setFillColor(color);
                        // Every path of the muscle gets the same colour, and alpha is reset to 0.4
                        // on each update.
                        pathLayer.setFillAlpha(0.4F);
                    }
                    // The image is invalidated so it redraws with the changed fills.
                    muscleImage.invalidate();
                }
            }
            setLevel(sportType);
        } catch (Exception e) {
            // Any exception, such as from a null record, is logged and the method returns, so
            // updateMuscles moves on to the next record.
            StringFormats.logException(e, StringFormats.newBuilder("Set Muscle error: "));
        }
    }
}
