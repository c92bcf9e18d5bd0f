/*
 * Runs the countdown before an exercise starts. Each run of the animation shows activity.lapCount
 * on titleView3 and blocks the exercise button and list clicks. Each end lowers the count and
 * replays the animation until the count reaches zero. At zero it hides the counter, resets the
 * count to 3 and starts recording on the RecordService. Starting covers lap indexes, flags, a
 * repeating alarm, a wake lock and marking the first set as started. Input is then enabled again.
 */
package app.fitness.exercise.listener;

import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;

import app.device.PrefsStore;
import app.text.StringFormats;
import app.util.AlaLog;
import pack.caltedex.fitness.activity.exercise.ExerciseActivity;
import pack.caltedex.fitness.service.RecordService;

public class ExerciseCountdownAnimationListener implements Animation.AnimationListener {
    public final ExerciseActivity activity;

    public ExerciseCountdownAnimationListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.locked = true;
        activity.exerciseBtn.setEnabled(false);
        activity.titleView3.setText(String.valueOf(activity.lapCount));
        activity.titleView3.setVisibility(View.VISIBLE);

        AlaLog.logWarn("initAnimationSet onAnimationStart");
        // List taps stay off for the whole countdown and are turned back on only after recording
        // starts.
        if (activity.wtListFragment != null)
            activity.wtListFragment.adapter.clickEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Example: with lapCount 3 the animation shows 3, then 2, then 1. After the third end the
        // count is 0 and recording begins.
        --activity.lapCount;
        if (activity.lapCount > 0) {
            // The replay is posted 100 ms later through a Handler bound to the calling thread's
            // looper, rather than started inside this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.titleView3.startAnimation(animation);
                }
            }, 100);
        } else {
            // 顯示結束
            activity.titleView3.setVisibility(View.INVISIBLE);
            activity.lapCount = 3;

            // 啟始紀錄
            RecordService service = activity.recordService;
            AlaLog.logWarn(StringFormats.newBuilder("開始運動 ").append(service.sports.getDispName()).toString());
            // Both indexes start from the same current wtCode1 reading of the device.
            service.lapStartIndex = service.lastRepIndex = service.deviceManager.wtCode1;
            service.restOffset = 0;
            service.startLap();
            service.isKeepForeground = true;
            service.isRecording = true;
            PrefsStore.getInstance().setExercising(true);
            // 每分鐘重複喚醒
            service.alarmManager.setRepeating(0, System.currentTimeMillis(), 60000L, service.mAlarmSender);
            PowerManager.WakeLock wakeLock = service.wakeLock;
            if (wakeLock != null) {
                // The timeout of 3600000 ms (one hour) makes the wake lock release itself if it is
                // not released earlier.
                wakeLock.acquire(3600000L);
            }
            System.currentTimeMillis();

            // 第一組狀態為開始
            if (service.currentSet != null) {
                // The parent of currentSet is marked as well, so it must be non-null whenever
                // currentSet is.
                service.currentSet.type = 1;
                service.currentSet.parent.type = 1;
            }
            activity.exerciseBtn.setEnabled(true);

            AlaLog.logWarn("initAnimationSet onAnimationEnd");
            if (activity.wtListFragment != null)
                activity.wtListFragment.adapter.clickEnabled = true;
        }
    }

    @Override public void onAnimationRepeat(Animation animation){}
}
