/*
 * Shows a vector muscle figure inside a ConstraintLayout and indexes its parts by a numeric group
 * key. Every constructor calls initView, which inflates the layout, builds a VectorLoader over the
 * muscle_full drawable and the level image, and hands it to loadMuscleGroups. That method looks up
 * each named group with its numbered paths and passes them to addMuscleGroup, which stores the
 * path list in muscleGroups under the number after the dash in the group's m. setLevel writes
 * field j on three level paths found through the same finder, so it relies on initView having
 * created finder.
 */
package pack.caltedex.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import common.vector.finder.VectorLoader;

import com.devs.vectorchildfinder.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pack.caltedex.fitness.R;

import static common.logging.tools.debug.LogHelper.logError;

/*
 *
 * 此為肌肉群部位顯示的view
 *
 */

public class MuscleView extends ConstraintLayout {

    /**
     * Set in initView to the constructor's context, and passed on to the VectorLoader constructor.
     */
    public Context context;

    /**
     * Created in initView; stays null if the VectorLoader constructor throws, because the
     * assignment never happens and loadMuscleGroups is then skipped as well.
     */
    public VectorLoader finder;

    //發光(群)
    public SparseArray<List<VectorDrawableCompat.b>> muscleGroups;

    /**
     * Found in the inflated layout and given to the VectorLoader constructor together with the
     * drawable resource.
     */
    public ImageView levelImage;

    //等級顯示
    private void setLevel(int level) {
        // Any exception from the lookups or the field writes is caught and logged, and writes
        // already made stay in place: with level 0, if mid is null, beginner.j is already 1.0f
        // when the NullPointerException is thrown.
        try {

            VectorDrawableCompat.b beginner = finder.findPath("level_beginner");
            VectorDrawableCompat.b mid = finder.findPath("level_mid");
            VectorDrawableCompat.b adv = finder.findPath("level_advance");

            // Exactly one of the three paths gets j = 1.0f and the other two get 0.0f: 0 picks
            // beginner, 1 picks mid, and every other value, including negatives and 2 or more,
            // picks adv.
            switch (level) {
                case 0:
                    beginner.j = 1.0f;
                    mid.j = 0.0f;
                    adv.j = 0.0f;
                    break;
                case 1:
                    beginner.j = 0.0f;
                    mid.j = 1.0f;
                    adv.j = 0.0f;
                    break;
                default:
                    beginner.j = 0.0f;
                    mid.j = 0.0f;
                    adv.j = 1.0f;
                    break;
            }
        } catch (Exception e) {
            logError(e.getMessage());
        }
    }

    //頁面的一些初始化
    public void initView(Context context) {
        this.context = context;

        // With a root and attachToRoot true, inflate adds the layout's children to this view and
        // returns this view itself, so the finds below search this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_muscle, this, true);

        levelImage = view.findViewById(R.id.image_level);

        ImageView beginnerBtn = view.findViewById(R.id.btn_beginner);

        try{
            // finder is assigned before loadMuscleGroups runs; if this constructor throws,
            // loadMuscleGroups is never called and muscleGroups stays null rather than empty.
            finder = new VectorLoader(this.context, R.drawable.muscle_full, levelImage);
            loadMuscleGroups(finder);
        }catch (Exception e){
            // Exceptions are only logged, so construction completes even when the drawable cannot
            // be loaded.
            logError(e.getMessage());
        }
    }

    //將集合加到群組內
    public final void addMuscleGroup(VectorDrawableCompat.c_2 group, VectorDrawableCompat.b... paths) {
        try {
            // The key is the text between the first and second dash of m: an m of "胸部肌群-48" gives
            // "48" and key 48. An m with no dash throws ArrayIndexOutOfBoundsException and a
            // non-numeric part throws NumberFormatException; both are caught and the group is
            // skipped.
            String groupId = group.m.split("-")[1];
            // SparseArray.put replaces any list already stored under the same key, so a repeated
            // number keeps only the last group's paths. The varargs array is copied into a new
            // ArrayList, which keeps null elements as they are.
            muscleGroups.put(Integer.valueOf(groupId), new ArrayList<>(Arrays.asList(paths)));
        } catch (Exception e) {
            // Logs m so a misnamed group can be located; no entry is added for it.
            logError("Muscle group name error: " + group.m);
        }
    }

    //三個建構子
    public MuscleView(Context context) {
        super(context);
        // Each constructor runs initView, so the layout is inflated and the groups are loaded
        // during construction.
        initView(context);
    }

    public MuscleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MuscleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // attrs and defStyleAttr are handled only by ConstraintLayout; initView reads neither.
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //增加肌肉群集合
    public final void loadMuscleGroups(VectorLoader finder) {
        // A new map is created on every call, before the null check, so earlier groups are
        // discarded and muscleGroups is non-null afterwards even when finder is null.
        muscleGroups = new SparseArray<>();

        if (finder == null) {
            // With no finder the map stays empty. Otherwise each addMuscleGroup call below adds
            // one key; the lookup names carry numbers from 16 to 128, and their listing order does
            // not affect the keys, which come from each group's m.
            return;
        }

        // 肱二頭肌
        addMuscleGroup(
                finder.findGroup("肱二頭肌-16"),
                finder.findPath("肱二頭肌-p1"),
                finder.findPath("肱二頭肌-p2")
        );

        // 三頭肌
        addMuscleGroup(
                finder.findGroup("肱三頭肌-32"),
                finder.findPath("肱三頭肌-p1"),
                finder.findPath("肱三頭肌-p2")
        );

        // 胸部肌群
        addMuscleGroup(
                finder.findGroup("胸部肌群-48"),
                finder.findPath("胸部肌群-p1"),
                finder.findPath("胸部肌群-p2"),
                finder.findPath("胸部肌群-p3"),
                finder.findPath("胸部肌群-p4"),
                finder.findPath("胸部肌群-p5"),
                finder.findPath("胸部肌群-p6")
        );

        // 上胸
        addMuscleGroup(
                finder.findGroup("上胸-49"),
                finder.findPath("上胸-p1"),
                finder.findPath("上胸-p2")
        );

        // 下胸
        addMuscleGroup(
                finder.findGroup("下胸-50"),
                finder.findPath("下胸-p1"),
                finder.findPath("下胸-p2")
        );

        // 胸肌內側
        addMuscleGroup(
                finder.findGroup("胸肌內側-51"),
                finder.findPath("胸肌內側-p1"),
                finder.findPath("胸肌內側-p2")
        );

        // 胸肌外側
        addMuscleGroup(
                finder.findGroup("胸肌外側-52"),
                finder.findPath("胸肌外側-p1"),
                finder.findPath("胸肌外側-p2")
        );

        // 前鋸肌
        addMuscleGroup(
                finder.findGroup("前鋸肌-53"),
                finder.findPath("前鋸肌-p1"),
                finder.findPath("前鋸肌-p2")
        );

        // 肩部肌群
        addMuscleGroup(
                finder.findGroup("肩部肌群-64"),
                finder.findPath("肩部肌群-p1"),
                finder.findPath("肩部肌群-p2"),
                finder.findPath("肩部肌群-p3"),
                finder.findPath("肩部肌群-p4"),
                finder.findPath("肩部肌群-p5")
        );

        // 三角肌群
        addMuscleGroup(
                finder.findGroup("三角肌群-65"),
                finder.findPath("三角肌群-p1"),
                finder.findPath("三角肌群-p2"),
                finder.findPath("三角肌群-p3"),
                finder.findPath("三角肌群-p4"),
                finder.findPath("三角肌群-p5"),
                finder.findPath("三角肌群-p6"),
                finder.findPath("三角肌群-p7"),
                finder.findPath("三角肌群-p8"),
                finder.findPath("三角肌群-p9")
        );

        // 前三角肌束
        addMuscleGroup(
                finder.findGroup("前三角肌束-66"),
                finder.findPath("前三角肌束-p1"),
                finder.findPath("前三角肌束-p2")
        );

        // 中三角肌束
        addMuscleGroup(
                finder.findGroup("中三角肌束-67"),
                finder.findPath("中三角肌束-p1"),
                finder.findPath("中三角肌束-p2"),
                finder.findPath("中三角肌束-p3"),
                finder.findPath("中三角肌束-p4"),
                finder.findPath("中三角肌束-p5"),
                finder.findPath("中三角肌束-p6")
        );

        // 後三角肌束
        addMuscleGroup(
                finder.findGroup("後三角肌束-68"),
                finder.findPath("後三角肌束-p1"),
                finder.findPath("後三角肌束-p2"),
                finder.findPath("後三角肌束-p3"),
                finder.findPath("後三角肌束-p4")
        );

        // 斜方肌
        addMuscleGroup(
                finder.findGroup("斜方肌-69"),
                finder.findPath("斜方肌-p1")
        );

        // 背部肌群
        addMuscleGroup(
                finder.findGroup("背部肌群-80"),
                finder.findPath("背部肌群-p1")
        );

        // 束脊肌群
        addMuscleGroup(
                finder.findGroup("束脊肌群-82"),
                finder.findPath("束脊肌群-p1")
        );

        // 背闊肌
        addMuscleGroup(
                finder.findGroup("背闊肌-81"),
                finder.findPath("背闊肌-p1")
        );

        // 腹部肌群
        addMuscleGroup(
                finder.findGroup("腹部肌群-96"),
                finder.findPath("腹部肌群-p1"),
                finder.findPath("腹部肌群-p2"),
                finder.findPath("腹部肌群-p3")
        );

        // 腹直肌
        addMuscleGroup(
                finder.findGroup("腹直肌-97"),
                finder.findPath("腹直肌-p1")
        );

        // 上腹肌
        addMuscleGroup(
                finder.findGroup("上腹肌-98"),
                finder.findPath("上腹肌-p1")
        );

        // 下腹肌
        addMuscleGroup(
                finder.findGroup("下腹肌-99"),
                finder.findPath("下腹肌-p1")
        );

        // 腹外斜肌
        addMuscleGroup(
                finder.findGroup("腹外斜肌-100"),
                finder.findPath("腹外斜肌-p1"),
                finder.findPath("腹外斜肌-p2")
        );

        // 腿部肌群
        addMuscleGroup(
                finder.findGroup("腿部肌群-112"),
                finder.findPath("腿部肌群-p1"),
                finder.findPath("腿部肌群-p2"),
                finder.findPath("腿部肌群-p3"),
                finder.findPath("腿部肌群-p4"),
                finder.findPath("腿部肌群-p5"),
                finder.findPath("腿部肌群-p6"),
                finder.findPath("腿部肌群-p7"),
                finder.findPath("腿部肌群-p8"),
                finder.findPath("腿部肌群-p9"),
                finder.findPath("腿部肌群-p10"),
                finder.findPath("腿部肌群-p11"),
                finder.findPath("腿部肌群-p12"),
                finder.findPath("腿部肌群-p13"),
                finder.findPath("腿部肌群-p14"),
                finder.findPath("腿部肌群-p15"),
                finder.findPath("腿部肌群-p16"),
                finder.findPath("腿部肌群-p17"),
                finder.findPath("腿部肌群-p18"),
                finder.findPath("腿部肌群-p19"),
                finder.findPath("腿部肌群-p20"),
                finder.findPath("腿部肌群-p21"),
                finder.findPath("腿部肌群-p22"),
                finder.findPath("腿部肌群-p23"),
                finder.findPath("腿部肌群-p24"),
                finder.findPath("腿部肌群-p25")
        );

        // 臀部肌群
        addMuscleGroup(
                finder.findGroup("臀部肌群-113"),
                finder.findPath("臀部肌群-p1"),
                finder.findPath("臀部肌群-p2")
        );

        // 股四頭肌群
        addMuscleGroup(
                finder.findGroup("股四頭肌群-114"),
                finder.findPath("股四頭肌群-p1"),
                finder.findPath("股四頭肌群-p2"),
                finder.findPath("股四頭肌群-p3"),
                finder.findPath("股四頭肌群-p4"),
                finder.findPath("股四頭肌群-p5"),
                finder.findPath("股四頭肌群-p6")
        );

        // 股二頭肌群
        addMuscleGroup(
                finder.findGroup("股二頭肌群-115"),
                finder.findPath("股二頭肌群-p1"),
                finder.findPath("股二頭肌群-p2"),
                finder.findPath("股二頭肌群-p3"),
                finder.findPath("股二頭肌群-p4")
        );

        // 蹠部曲肌
        addMuscleGroup(
                finder.findGroup("蹠部曲肌-116"),
                finder.findPath("蹠部曲肌-p1"),
                finder.findPath("蹠部曲肌-p2")
        );

        // 腓腸肌
        addMuscleGroup(
                finder.findGroup("腓腸肌-117"),
                finder.findPath("腓腸肌-p1"),
                finder.findPath("腓腸肌-p2")
        );

        // 腕伸屈肌
        addMuscleGroup(
                finder.findGroup("腕伸屈肌-128"),
                finder.findPath("腕伸屈肌-p1"),
                finder.findPath("腕伸屈肌-p2"),
                finder.findPath("腕伸屈肌-p3"),
                finder.findPath("腕伸屈肌-p4")
        );
    }
}
