/*
 * Builds a greeting and advice message for the day and binds it into a list row with four
 * concentric progress rings. buildMessage stores the context and picks text by how old the track
 * time is, whether a last sync time is given, and the current hour band (before 4, 10, 14, 18, or
 * later). Its helper methods read context, target and dayRecords.get(0), so target and dayRecords
 * must be set before it runs. The adapter shows the stored message and the time part of
 * lastSyncTime. It fills the sleep, step, calorie and fit rings from the record at dayIndex and
 * from target, then animates the rings once over one second.
 */
package app.ui.item;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.caltedex.alalib.bean.report.ReportLifeTrackingDay;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.TargetV2;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.ring_progress.RingProgress;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.widget.ringprogress.RingProgressAnimatorListener;
import app.widget.ringprogress.RingProgressItem;
import app.widget.ringprogress.RingProgressUpdateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields are public and set by the caller; buildMessage must run before binding for message to
 * have text, and the lastSyncTime field here is separate from the argument passed to buildMessage.
 */
public class LifeTrackTodayItem extends BaseItem {
    public String message;
    public String lastSyncTime;
    /**
     * The message helpers always read index 0 and compare it with index 1, while the adapter reads
     * the record at dayIndex.
     */
    public List<ReportLifeTrackingDay> dayRecords;
    public TargetV2 target;
    public int dayIndex;
    /**
     * Set by buildMessage and read by every text helper, so calling a helper before buildMessage
     * fails on a null context.
     */
    public Context context;

    public LifeTrackTodayItem() {
    }

    /**
     * trackTime needs a "yyyy-MM-dd" date, a space, and a second token whose part before ':' is
     * an hour. For example, a second token of "09:30" gives 9. A missing space, a bad date or a
     * non-numeric hour throws here, because nothing catches it.
     */
    public void buildMessage(Context context, String nickname, int exerciseSeconds, String lastSyncTime, String trackTime){
        // Stored first because the helpers called below read this.context rather than the
        // parameter.
        this.context = context;
        String message = "";
        // Current hour from the device clock in the default time zone, 0 to 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String trackHour = trackTime.split(" ")[1].split(":")[0];
        // Both dates below are parsed by java.sql.Date.valueOf as local midnight, and the
        // millisecond gap is divided by a day and rounded, so a day made 23 or 25 hours long by a
        // clock change still counts as one.
        int time = Integer.valueOf(trackHour);
        // Each whole day from the track date to today adds 24 hours, so day-old data is stale.
        long days = Math.round((java.sql.Date.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).getTime()
                - java.sql.Date.valueOf(trackTime.split(" ")[0]).getTime()) / 86400000.0);

        // A track hour of 23 yesterday with a current hour of 1 gives 2, which is not over 3.
        if(hour + 24 * days - time > 3){
            // Example: a track hour of 8 today with a current hour of 12 gives 12 + 0 - 8 = 4,
            // which is over 3, so the message is only the no-sync text with no greeting.
            message = context.getString(R.string.universal_naturalLanguageLife_noSync);
        }else {
            // An empty lastSyncTime selects the full advice text; any other value selects a
            // greeting plus that sync time; a null value throws here.
            if (lastSyncTime.equals("")) {
                /*夜里时间系统*/
                if (hour < 4) {
                    // The nickname placeholder is replaced with the nickname followed by two
                    // spaces; the same pattern is used for each greeting below.
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodDeepNight).replace("[**nickName**]", nickname + "  ") + "\n";
                    message = message + context.getString(R.string.universal_naturalLanguageLife_yesterdayGoToBedEarly);
                /*早晨时间系统*/
                } else if (hour < 10) {
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodMorning).replace("[**nickName**]", nickname + "  ") + sleepAdvice(hour);
                    // Needs a second record; when the rest heart rates at index 1 and 0 are equal,
                    // only the newline is added.
                    if (dayRecords.size() > 1){
                        message = message + "\n";
                        if (dayRecords.get(1).getRestHeartRate() > dayRecords.get(0).getRestHeartRate()){
                            message = message + context.getString(R.string.universal_naturalLanguageLife_lowRestHr);
                        }else if (dayRecords.get(1).getRestHeartRate() < dayRecords.get(0).getRestHeartRate()){
                            message = message + context.getString(R.string.universal_naturalLanguageLife_highRestHr);
                        }
                    }
                    if (dayRecords.size() > 1){
                        // The goal text needs strictly more steps than the target at index 1;
                        // equal counts add nothing.
                        message = message + (dayRecords.get(1).getTotalStep() > dayRecords.get(1).getTargetStep() ? context.getString(R.string.universal_naturalLanguageLife_yesterdayGoalReached) : "");
                    }
                /*中午及下午系统时间*/
                } else if (hour < 14) {
                    // Noon and afternoon build the same sequence: steps, sleep advice, exercise,
                    // calorie percent, then fit-time percent with no newline before it.
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodNoon).replace("[**nickName**]", nickname + "  ") + stepsText(hour) + sleepAdvice(hour);
                    message += "\n" + exerciseText(hour, exerciseSeconds);
                    message += "\n" + caloriesProgressText();
                    message += fitTimeText();
                } else if(hour < 18) {
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodAfternoon).replace("[**nickName**]", nickname + "  ") + stepsText(hour) + sleepAdvice(hour);
                    message += "\n" + exerciseText(hour, exerciseSeconds);
                    message += "\n" + caloriesProgressText();
                    message += fitTimeText();
                /*夜晚时间系统*/
                }else {
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodEvening).replace("[**nickName**]", nickname + "  ") + stepsText(hour);
                    message += "\n" +exerciseText(hour, exerciseSeconds);
                    message += "\n" + caloriesProgressText();
                    message += fitTimeText();
                    // In the evening, sleep advice moves to the end on its own line.
                    message += "\n" + sleepAdvice(hour) ;
                }
            } else {
                // With a sync time present, every band gives only a greeting and the last-sync
                // line, with no step or sleep advice.
                if (hour < 4){ //夜里时间系统
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodDeepNight).replace("[**nickName**]", nickname + "  ") + "\n";
                    message += context.getString(R.string.universal_btDevice_lastSyncTime) + "  " +lastSyncTime;
                }else if(hour < 10){
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodMorning).replace("[**nickName**]", nickname + "  ") + "\n";
                    message += context.getString(R.string.universal_btDevice_lastSyncTime) + "  " +lastSyncTime;
                }else if(hour < 14){ //中午时间系统
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodNoon).replace("[**nickName**]", nickname + "  ") + "\n";
                    message += context.getString(R.string.universal_btDevice_lastSyncTime) + "  " +lastSyncTime;
                }else if(hour < 18){ //下午时间系统
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodAfternoon).replace("[**nickName**]", nickname + "  ") + "\n";
                    message += context.getString(R.string.universal_btDevice_lastSyncTime) + "  " +lastSyncTime;
                }else { //夜晚时间系统
                    message = message + context.getString(R.string.universal_naturalLanguageLife_goodEvening).replace("[**nickName**]", nickname + "  ") + "\n";
                    message += context.getString(R.string.universal_btDevice_lastSyncTime) + "  " +lastSyncTime;
                }
            }
        }

        // Written only at the end, so an exception above leaves the earlier message in place.
        this.message = message;
    }

    /**
     * Compares sleep with the target by cross-multiplying, with no division. Before 10 it always
     * returns one of three texts: above 96 percent, above 70 percent, or below. Example: target
     * 28800 and sleep 25000 give 2764800 < 2500000 false, then 2016000 < 2500000 true, so the
     * middle text. Later in the day it returns text only when sleep is below 80 percent, and an
     * empty string otherwise.
     */
    public String sleepAdvice(int hour){
        String sleep = "";

        if (hour < 10){
            if (target.getSleep()*96 < dayRecords.get(0).getTotalSleepSecond()*100){
                sleep = new StringBuilder("").append(context.getString(R.string.universal_naturalLanguageLife_getPlentyOfSleep)).toString();
            }else if (target.getSleep()*70 < dayRecords.get(0).getTotalSleepSecond()*100){
                sleep = new StringBuilder("").append(context.getString(R.string.universal_naturalLanguageLife_mayNotHaveEnoughSleep)).toString();
            }else {
                sleep = new StringBuilder("").append(context.getString(R.string.universal_naturalLanguageLife_quiteLackOfSleep)).toString();
            }
        }else if (hour < 14){
            if (target.getSleep()*80 > dayRecords.get(0).getTotalSleepSecond()*100){
                sleep = new StringBuilder("").append(context.getString(R.string.universal_naturalLanguageLife_takeBreak)).toString();
            }
        }else if (hour < 18) {
            if (target.getSleep()*80 > dayRecords.get(0).getTotalSleepSecond()*100){
                sleep = new StringBuilder("").append(context.getString(R.string.universal_naturalLanguageLife_haveBreak)).toString();
            }
        }else {
            if (target.getSleep()*80 > dayRecords.get(0).getTotalSleepSecond()*100){
                sleep = new StringBuilder("").append(context.getString(R.string.universal_naturalLanguageLife_goToBedEarly)).toString();
            }
        }
        if (!sleep.equals("")){
            if (hour < 10){
            }else {

            }
        }

        return sleep;
    }

    /**
     * Before 14, positive seconds choose one text and zero seconds the other; from 14 to 18,
     * positive seconds give an empty string; from 18 on, the hour count is put into the number
     * placeholder.
     */
    public String exerciseText(int hour, int seconds){
        String exercise = "";

        if (hour < 14){
            exercise = context.getString(seconds > 0 ? R.string.universal_naturalLanguageLife_haveSports : R.string.universal_naturalLanguageLife_noSports);
        }else if (hour < 18){
            exercise = seconds > 0 ? "" : context.getString(R.string.universal_naturalLanguageLife_dogaExercise);
        }else {
            // seconds/3600f is float division, so hours are rounded rather than truncated: 5400 s
            // prints 2.
            exercise = seconds > 0 ? context.getString(R.string.universal_naturalLanguageLife_browseYourExerciseStatus).replace("[**number**]", String.format("%.0f", (float) (seconds/3600f))) : context.getString(R.string.universal_naturalLanguageLife_noEventsToday);
        }

        return exercise;
    }

    /**
     * Percent of the calorie target reached, in double arithmetic and rounded by %.0f; 1250 of
     * 2500 gives 50. A zero target does not throw but formats as Infinity or NaN.
     */
    public String caloriesProgressText(){
        String cal = "";

        cal = context.getString(R.string.universal_naturalLanguageLife_caloriesProgress).replace("[**number**]", String.format("%.0f",dayRecords.get(0).getTotalCalories()*100.0/target.getCalorie()));

        return cal;
    }

    /**
     * At or below the step target, the remaining steps are put into the placeholder: target 8000
     * and total 5200 give 2800. Only a total strictly above the target picks the goal text, chosen
     * by the same hour bands as elsewhere.
     */
    public String stepsText(int hour){
        String steps = "";
        steps = dayRecords.get(0).getTotalStep() > dayRecords.get(0).getTargetStep() ? context.getString(hour < 14 ? R.string.universal_naturalLanguageLife_noonCompletesStepsGoal : hour < 18 ? R.string.universal_naturalLanguageLife_afternoonStepsGoal : R.string.universal_naturalLanguageLife_completeStepGoal) : context.getString(hour < 14 ? R.string.universal_naturalLanguageLife_noonDistanceStepsGoal : hour < 18 ? R.string.universal_naturalLanguageLife_afternoonDistanceStepsGoal : R.string.universal_naturalLanguageLife_numberOfDistanceSteps).replace("[**number**]", String.format("%.0f", dayRecords.get(0).getTargetStep() - dayRecords.get(0).getTotalStep()));

        return steps;
    }
    /**
     * Same percent rule as the calorie text; callers append it with no newline, so it follows the
     * calorie text on the same line.
     */
    public String fitTimeText(){
        String fitTime = "";


        fitTime = context.getString(R.string.universal_naturalLanguageLife_fitTimeProgress).replace("[**number**]", String.format("%.0f",dayRecords.get(0).getTotalFitSecond()*100.0/target.getFitTime()));

        return fitTime;
    }

    public static class LifeTrackTodayAdapter extends ListenerItemBinder<LifeTrackTodayItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_life_track_today;
        }

        @Override
        public void convert(BaseViewHolder holder, final LifeTrackTodayItem data) {
            // An empty or null message leaves the text the reused view already showed.
            if (!TextUtils.isEmpty(data.message)) {
                holder.setText(R.id.tv_message, data.message);
            }
            if (!TextUtils.isEmpty(data.lastSyncTime)) {
                // Only the part after the first space is shown; a value with no space throws here,
                // as nothing in convert catches it.
                holder.setText(R.id.tv_lastTime, getContext().getString(R.string.universal_btDevice_lastSyncTime) + " " + data.lastSyncTime.split(" ")[1]);
            }
            RingProgress ringProgress = (RingProgress) holder.getView(R.id.ring_progress);
            ringProgress.setSweepAngle(360);
            ringProgress.setCorner(true);
            List<RingProgressItem> storagePictures = new ArrayList<>();

            RingProgressItem rpSleep;
            RingProgressItem rpStep;
            RingProgressItem rpCalorie;
            RingProgressItem rpFit;

            // Fixed colours used below API 23, where Context.getColor(int) does not exist; there
            // each ring item gets the same colour twice.
            int preBackgroundColor = Color.parseColor("#7f000000");
            int preSleepColor = Color.parseColor("#6E9BFF");
            int preStepColor = Color.parseColor("#75F25F");
            int preCalorieColor = Color.parseColor("#F9CC3D");
            int preFitColor = Color.parseColor("#EA5757");

            int currentApiVersion = Build.VERSION.SDK_INT;

            if (currentApiVersion >= Build.VERSION_CODES.M) {
                preBackgroundColor = getContext().getColor(R.color.ala_target_color);
                preSleepColor = getContext().getColor(R.color.ala_lifetracking_sleep_c1);
                preStepColor = getContext().getColor(R.color.ala_lifetracking_step_c1);
                preCalorieColor = getContext().getColor(R.color.ala_lifetracking_calorie_c1);
                preFitColor = getContext().getColor(R.color.ala_lifetracking_fittime_c1);
                ringProgress.setBackgroundRing(true, preBackgroundColor);
                rpSleep = new RingProgressItem(0, "", "", preSleepColor, getContext().getColor(R.color.ala_lifetracking_sleep_c2));
                rpStep = new RingProgressItem(0, "", "", preStepColor, getContext().getColor(R.color.ala_lifetracking_step_c2));
                rpCalorie = new RingProgressItem(0, "", "", preCalorieColor, getContext().getColor(R.color.ala_lifetracking_calorie_c2));
                rpFit = new RingProgressItem(0, "", "", preFitColor, getContext().getColor(R.color.ala_lifetracking_fittime_c2));
            } else {
                ringProgress.setBackgroundRing(true, preBackgroundColor);
                rpSleep = new RingProgressItem(0, "", "", preSleepColor, preSleepColor);
                rpStep = new RingProgressItem(0, "", "", preStepColor, preStepColor);
                rpCalorie = new RingProgressItem(0, "", "", preCalorieColor, preCalorieColor);
                rpFit = new RingProgressItem(0, "", "", preFitColor, preFitColor);
            }

            List<ReportLifeTrackingDay> todayRecords = data.dayRecords;
            TargetV2 target = data.target;
            int todaySleep = 0;
            int todaySleepTarget = 480;
            int todaySteps = 0;
            int todayStepsTarget = 5000;
            int todayCalorie = 0;
            int todayCalorieTarget = 2500;
            int todayFit = 0;
            int todayFitTarget = 1200;

            // Without records, the rings stay at progress 0 and the text views are not set. A
            // dayIndex outside the list throws, since List.get does not return null for a bad
            // index.
            if (todayRecords != null && todayRecords.get(data.dayIndex) != null) {
                todaySleep = todayRecords.get(data.dayIndex).getTotalSleepSecond();
                todaySleepTarget = target.getSleep();
                todaySteps = (int) todayRecords.get(data.dayIndex).getTotalStep();
                todayStepsTarget = (int) todayRecords.get(data.dayIndex).getTargetStep();
                todayCalorie = (int) todayRecords.get(data.dayIndex).getTotalCalories();
                todayCalorieTarget = (int) target.getCalorie();
                todayFit = (int) todayRecords.get(data.dayIndex).getTotalFitSecond();
                todayFitTarget = target.getFitTime();

                // A target of zero or less falls back to 480 only for the ring; the label still
                // shows the raw target. Example: 25200 of 28800 gives 87.
                rpSleep.progress = percent(todaySleep, todaySleepTarget > 0 ? todaySleepTarget : (float) 480);
                holder.setText(R.id.tv_sleep, formatDuration(todaySleep));
                holder.setText(R.id.tv_sleep_target, new StringBuilder("/").append(formatDuration(todaySleepTarget)).toString());
                rpStep.progress = percent(todaySteps, todayRecords.get(data.dayIndex).getTargetStep() > 0 ? todayStepsTarget : (float) 5000);
                holder.setText(R.id.tv_step, "" + todaySteps);
                holder.setText(R.id.tv_step_target, "/" + todayStepsTarget);
                rpCalorie.progress = percent(todayCalorie, todayCalorieTarget > 0 ? todayCalorieTarget : (float) 2500);
                holder.setText(R.id.tv_calorie, "" + todayCalorie);
                holder.setText(R.id.tv_calorie_target, "/" + todayCalorieTarget);
                rpFit.progress = percent((float) todayFit, todayFitTarget > 0 ? todayFitTarget : (float) 1200);
                // Fit time is shown in whole minutes by integer division: 1250 seconds show as 20.
                holder.setText(R.id.tv_fit, new StringBuilder("").append(todayFit / 60).toString());
                holder.setText(R.id.tv_fit_target, new StringBuilder("/").append(todayFitTarget / 60).toString());
            }

            //Data orders must use the sequences of sleep, step, calorie and fit time.
            storagePictures.add(rpSleep);
            storagePictures.add(rpStep);
            storagePictures.add(rpCalorie);
            storagePictures.add(rpFit);

            // Cleared first so a reused ring view does not keep the rings from the row it showed
            // before.
            ringProgress.ringItems.clear();

            // each ring is inset by one spacing step more than the previous one
            for (int i = 0; i < storagePictures.size(); i++) {
                RectF rf = new RectF();
                // Example: with a spacing of 20, the third ring (i = 2) sits 40 inside the outer
                // bounds on every side.
                rf.top = ringProgress.ringBounds.top + ringProgress.ringSpacing * i;
                rf.bottom = ringProgress.ringBounds.bottom - ringProgress.ringSpacing * i;
                rf.left = ringProgress.ringBounds.left + ringProgress.ringSpacing * i;
                rf.right = ringProgress.ringBounds.right - ringProgress.ringSpacing * i;
                storagePictures.get(i).bounds = rf;
            }

            for (int i = 0; i < storagePictures.size(); i++) {
                ringProgress.ringItems.add(storagePictures.get(i));
            }

            // Called after the items and their bounds are in place, before the animation starts.
            ringProgress.updateRings();

            // A new animator from 0 to 1 over 1000 ms, run once with linear timing; both listeners
            // get the ring view.
            ringProgress.animator = ValueAnimator.ofFloat(0, 1);
            ringProgress.animator.setDuration(1000);
            ringProgress.animator.setInterpolator(new LinearInterpolator());
            ringProgress.animator.setRepeatCount(0);
            ringProgress.animator.setRepeatMode(ValueAnimator.RESTART);
            ringProgress.animator.addUpdateListener(new RingProgressUpdateListener(ringProgress));
            ringProgress.animator.addListener(new RingProgressAnimatorListener(ringProgress));
            if (!ringProgress.animator.isRunning()) {
                ringProgress.animator.start();
            }
        }

        /**
         * Truncates toward zero: 1250 of 2500 gives 50 and 2999 of 3000 gives 99, and values over
         * the target give more than 100. A zero denominator gives Infinity or NaN, which the int
         * cast turns into an int limit or 0.
         */
        public final int percent(float numerator, float denominator) {
            float scaled = numerator * 100.0F;
            float base = denominator;
            return (int) (scaled / base);
        }

        /**
         * Hours come from second % 86400, so whole days are dropped, and minutes from second %
         * 3600: 27000 gives 7:30 and 90000 gives 1:00.
         */
        public final String formatDuration(int second) {
            int mday = second % 86400;
            int remainder = second % 3600;
            long hour = mday / 3600;
            long min = remainder / 60;
            return String.format(Locale.ENGLISH, "%d:%02d", hour, min);
        }
    }
}
