/*
 * Scores entries from paired heart-rate and duration lists and sorts each entry into one of nine
 * categories on a three by three grid. It then shows the share of entries in each category as bars
 * and percentage texts next to a scatter view. The item holds the two lists plus zones from
 * updateZones, which must run before a full bind because convert reads zones[0] to zones[5]. The
 * provider does all the work in convert, using three lists it owns and resets on every bind. The
 * payload overload only toggles the visibility of the effectiveness view.
 */
package app.ui.item;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.EffectivenessBar;
import com.caltedex.alaui.widget.EffectivenessStar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.util.FormatUtils;
import app.text.StringFormats;
import app.util.AlaLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EffectivenessItem extends BaseItem {

    /**
     * Paired by index with heartRates, so entry i of each list belongs together. convert makes
     * scores from heartRates but divides by the size of durations.
     */
    public List<Integer> durations = new ArrayList<>();
    public List<Integer> heartRates = new ArrayList<>();

    /**
     * Six zone values; convert uses zones[5] as the top of its heart-rate scale.
     */
    public int[] heartRateZones;

    public Boolean effectivenessVisible = false;

    /**
     * Age-based zones are computed first. They are then replaced by zones built from the maximum
     * and resting heart rate whenever isHrMHR is false, so the age-based result survives only when
     * it is true.
     */
    public void updateZones(UserProfile userProfile){
        heartRateZones = FormatUtils.heartRateZonesByAge(userProfile.getBodyAge());
        if (!userProfile.isHrMHR()) {
            heartRateZones = FormatUtils.heartRateZonesByReserve(userProfile.getHeartRateMax(), userProfile.getHeartRateResting());
        }
    }

    /**
     * Stores the caller's list itself, so changes the caller makes later show up on the next bind.
     */
    public void setHeartRates(List<Integer> list) {
        heartRates = list;
    }

    public void setDurations(List<Integer> list) {
        durations = list;
    }

    public static class EffectivenessProvider extends ListenerItemBinder {

        /**
         * These lists belong to the provider, not the item, and are reused on every bind. The star
         * view gets copies of the first two, so later binds do not change what it draws.
         */
        public List<Integer> effectivenessListHr = new ArrayList<>();
        public List<Integer> effectivenessListTimes = new ArrayList<>();
        public List<Integer> effectivenessCountIndex = new ArrayList<>(Collections.nCopies(9, 0));

        @Override
        public int getLayoutId() {
            return R.layout.item_effectiveness;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data, List payloads) {
            EffectivenessItem item = (EffectivenessItem) data;

            for (Object payload : payloads) {
                if ((int) payload != 1) continue;
                helper.setVisible(R.id.effectiveness_View, item.effectivenessVisible);
            }
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            EffectivenessItem item = (EffectivenessItem) data;

            int count = item.durations.size();
            // Guards the divisions by count further down. With no entries, every share is shown
            // as zero.
            if (count == 0) count = 1;

            // Clears both score lists and zeroes all nine counters. The provider reuses them for
            // every item, so values from the previous bind would otherwise be added to.
            effectivenessListHr.clear();
            effectivenessListTimes.clear();
            for (int i = 0; i < effectivenessCountIndex.size(); i++) {
                effectivenessCountIndex.set(i, 0);
            }

            // With no durations, the heart rates are swapped for an empty list. No scores are
            // made, and all nine counters stay zero.
            List<Integer> iHRs = item.durations.isEmpty() ? new ArrayList<Integer>() : item.heartRates;
            List<Integer> iTimes = item.durations;
            int[] zones = item.heartRateZones;

            AlaLog.logWarn(StringFormats.newBuilder("ItemActivityEffectiveness zone: ")
                    .append(zones[0]).append("、")
                    .append(zones[1]).append("、")
                    .append(zones[2]).append("、")
                    .append(zones[3]).append("、")
                    .append(zones[4]).append("、")
                    .append(zones[5])
                    .toString());
            AlaLog.logWarn("ItemActivityEffectiveness List: " + iHRs + " 、 " + iTimes);

            int temp = 0;
            // temp is the span of the heart-rate scale, zones[5] minus 60; for example, a zones[5]
            // of 190 gives 130.
            temp = zones[5] - 60;            //最高心率-靜止心率

            //呼吸心跳效能（依每次心跳的體力消耗量來平衡訓練的效能指數）
            for (Integer heartRate : iHRs) {
                int it = heartRate - 60;     //靜止心率
                if (it > temp) it = temp;    //邊界判斷
                if (it < 5) it = 10;         //邊界判斷
                effectivenessListHr.add((it * 100 / temp));
            }

            // The duration score falls as time grows, in three bands of 1200 seconds that each
            // cover about 33 points. For example, 0 s gives 100, 600 s gives 100-16 = 84, 1800 s
            // gives 100-(16+33) = 51, 3000 s gives 100-(16+66) = 18, and 3600 s or more gives
            // 100-(33+66) = 1.
            for (Integer time : iTimes) {
                int sit = time;
                if (sit > 3600) sit = 3600; //if大於一小時
                if (sit < 1200) { //if小於20分鐘
                    int t1 = (sit / 36);       //最高秒數/100
                    effectivenessListTimes.add((100 - t1)); //100 - 最高秒數/100
                } else if (sit < 2400) {
                    sit = sit-1200;               //if大於20分鐘小於40分鐘
                    int t1 = (sit / 36+33);     //最高秒數/100
                    effectivenessListTimes.add((100 - t1));//100 - 最高秒數/100
                } else {
                    sit = sit-2400;              //if大於40分鐘
                    int t1 = (sit / 36+66);      //最高秒數/100
                    effectivenessListTimes.add((100 - t1));//100 - 最高秒數/100
                }

            }

            AlaLog.logWarn(StringFormats.newBuilder("ItemActivityEffectiveness Point: ")
                    .append(effectivenessListHr)
                    .append(" 、 ")
                    .append(effectivenessListTimes)
                    .toString());

            //效能處理
            for (int i = 0; i < effectivenessListHr.size(); i++) {
                if (effectivenessListHr.get(i) >= 66) { // 強訓練
                    if (effectivenessListTimes.get(i) > 67) {//短時間訓練
                        effectivenessCountIndex.set(8, effectivenessCountIndex.get(8) + 1);//效能-短促爆發式訓練
                    } else if (effectivenessListTimes.get(i) > 34) {//中時間訓練
                        effectivenessCountIndex.set(7, effectivenessCountIndex.get(7) + 1);//效能-適中高強度訓練
                    } else {
                        effectivenessCountIndex.set(6, effectivenessCountIndex.get(6) + 1);//效能-容易造成體力負擔
                    }
                } else if (effectivenessListHr.get(i) >= 33) {  //中等強度訓練
                    if (effectivenessListTimes.get(i) > 67) {
                        effectivenessCountIndex.set(5, effectivenessCountIndex.get(5) + 1);//效能-訓練時間需要加強
                    } else if (effectivenessListTimes.get(i) > 34) {
                        effectivenessCountIndex.set(4, effectivenessCountIndex.get(4) + 1);//效能-良性且穩定的訓練
                    } else {
                        effectivenessCountIndex.set(3, effectivenessCountIndex.get(3) + 1);//效能-辛苦且確實的訓練
                    }
                } else {   //弱強度訓練
                    if (effectivenessListTimes.get(i) > 67) {
                        effectivenessCountIndex.set(2, effectivenessCountIndex.get(2) + 1);//效能-訓練量與強度都不足
                    } else if(effectivenessListTimes.get(i) > 34){
                        effectivenessCountIndex.set(1, effectivenessCountIndex.get(1) + 1);//效能-訓練強度需要加強
                    }else{
                        effectivenessCountIndex.set(0, effectivenessCountIndex.get(0) + 1);//效能-劇烈運動但是低強度
                    }
                }
            }

            AlaLog.logWarn(StringFormats.newBuilder("ItemActivityEffectiveness Index: ")
                    .append(effectivenessCountIndex)
                    .toString());

            // Only the view binding is inside this try. Errors in the scoring above reach the
            // caller rather than the log.
            try {
                EffectivenessStar star = helper.getView(R.id.effectiveness_Star);
                List<Integer> test = new ArrayList<>(effectivenessListHr);
                List<Integer> test01 = new ArrayList<>(effectivenessListTimes);
                star.xPercents = test;
                star.yPercents = test01;
                star.invalidate();

                EffectivenessBar v0 = helper.getView(R.id.effectiveness_hardWorkButLowIntensity);
                EffectivenessBar v1 = helper.getView(R.id.effectiveness_needToStrengthenTrainingIntensity);
                EffectivenessBar v2 = helper.getView(R.id.effectiveness_insufficientAmountAndIntensity);
                EffectivenessBar v3 = helper.getView(R.id.effectiveness_hardAndSureTraining);
                EffectivenessBar v4 = helper.getView(R.id.effectiveness_goodAndStableTraining);
                EffectivenessBar v5 = helper.getView(R.id.effectiveness_durationNeedsToBeStrengthened);
                EffectivenessBar v6 = helper.getView(R.id.effectiveness_easyToCausePhysicalBurden);
                EffectivenessBar v7 = helper.getView(R.id.effectiveness_moderateHighIntensityTraining);
                EffectivenessBar v8 = helper.getView(R.id.effectiveness_shortBurstTraining);

                // Bar lengths are integer percentages of count, so 1 of 3 becomes 33. The first
                // text below divides in float instead and shows 33.3.
                v0.setProgress((effectivenessCountIndex.get(0) * 100 / count),R.color.effectiveness_hardWorkButLowIntensity);
                v1.setProgress((effectivenessCountIndex.get(1) * 100 / count),R.color.effectiveness_needToStrengthenTrainingIntensity);
                v2.setProgress((effectivenessCountIndex.get(2) * 100 / count),R.color.effectiveness_insufficientAmountAndIntensity);
                v3.setProgress((effectivenessCountIndex.get(3) * 100 / count),R.color.effectiveness_hardAndSureTraining);
                v4.setProgress((effectivenessCountIndex.get(4) * 100 / count),R.color.effectiveness_goodAndStableTraining);
                v5.setProgress((effectivenessCountIndex.get(5) * 100 / count),R.color.effectiveness_durationNeedsToBeStrengthened);
                v6.setProgress((effectivenessCountIndex.get(6) * 100 / count),R.color.effectiveness_easyToCausePhysicalBurden);
                v7.setProgress((effectivenessCountIndex.get(7) * 100 / count),R.color.effectiveness_moderateHighIntensityTraining);
                v8.setProgress((effectivenessCountIndex.get(8) * 100 / count),R.color.effectiveness_shortBurstTraining);

                helper.setText(R.id.effectiveness_hardWorkButLowIntensity_text,getContext().getString(R.string.universal_activityData_hardWorkButLowIntensity)+String.format("%.1f",(float)effectivenessCountIndex.get(0)*100/(float)count)+"%");
                helper.setText(R.id.effectiveness_needToStrengthenTrainingIntensity_text,getContext().getString(R.string.universal_activityData_needToStrengthenTrainingIntensity)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(1),100,count))+"%");
                helper.setText(R.id.effectiveness_insufficientAmountAndIntensity_text,getContext().getString(R.string.universal_activityData_insufficientAmountAndIntensity)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(2),100,count))+"%");
                helper.setText(R.id.effectiveness_hardAndSureTraining_text,getContext().getString(R.string.universal_activityData_hardAndSureTraining)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(3),100,count))+"%");
                helper.setText(R.id.effectiveness_goodAndStableTraining_text,getContext().getString(R.string.universal_activityData_goodAndStableTraining)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(4),100,count))+"%");
                helper.setText(R.id.effectiveness_durationNeedsToBeStrengthened_text,getContext().getString(R.string.universal_activityData_durationNeedsToBeStrengthened)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(5),100,count))+"%");
                helper.setText(R.id.effectiveness_easyToCausePhysicalBurden_text,getContext().getString(R.string.universal_activityData_easyToCausePhysicalBurden)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(6),100,count))+"%");
                helper.setText(R.id.effectiveness_moderateHighIntensityTraining_text,getContext().getString(R.string.universal_activityData_moderateHighIntensityTraining)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(7),100,count))+"%");
                helper.setText(R.id.effectiveness_shortBurstTraining_text,getContext().getString(R.string.universal_activityData_shortBurstTraining)+String.format("%.1f",StringFormats.multiplyDivide(effectivenessCountIndex.get(8),100,count))+"%");
                // The axis captions are rebuilt from string resources on every bind, with "> "
                // before and " >>" after.
                helper.setText(R.id.effectiveness_Bottom,"> "+getContext().getString(R.string.universal_activityData_hrPercentage)+" >>");
                helper.setText(R.id.effectiveness_Left,"> "+getContext().getString(R.string.universal_deviceSetting_timer)+" >>");
            } catch (Exception ex) {
                StringFormats.logException(ex, StringFormats.newBuilder("ItemActivityEffectiveness convert: "));
            }


        }
    }
}
