/*
 * Shows one body-composition measurement as a list row. BodyFatItem holds the values, and setData
 * stores the measured ones, turning any whose whole part is 0 into 0. BodyFatProvider.convert
 * reads those fields and fills the row's text views. It also derives BMI and a lean-mass index,
 * and picks a body-type outline drawn through the mask view. Each rating badge is set by
 * applyAssessment, which maps gender, age and a truncated value to a label and a coloured
 * background. The badge is hidden when no label applies.
 */
package app.ui.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.BodyColorView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import java.util.Locale;

import app.util.FormatUtils;
import app.text.StringFormats;

/**
 * One body-fat reading held as public fields, so the list adapter and BodyFatProvider.convert can
 * read them directly.
 */
public class BodyFatItem extends BaseItem {

    /**
     * Weight is kept in kilograms; convert multiplies it by 2.2 only for display when unit is not
     * 0.
     */
    public double weight;
    public double bodyFatPercent;
    public double bodyWaterRate;
    public double muscleRate;
    public double metabolicAge;
    public double visceralFat;
    public double boneMass;
    /**
     * Height is in centimetres, since convert divides height squared by 10000 to get square
     * metres.
     */
    public double height;
    public String measureDate;

    /**
     * 0 shows weight in kg and any other value shows lb; gender 0 or 1 selects the threshold
     * tables in applyAssessment; age splits some tables at 30.
     */
    public int unit;
    public int gender;
    public int age;



    /**
     * Arguments follow a fixed order that differs from the field order, with muscle before water
     * and bone before visceral fat, so callers must match it exactly. Weight, height, the three
     * ints and the date are stored as given.
     */
    public void setData(int unit,int gender,int age, double height,double weight,double bodyFatPercent,
                        double muscleRate,double bodyWaterRate,double boneMass,double visceralFat,double metabolicAge
                        ,String measureDate) {
        this.unit = unit;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.weight = weight;
        // A reading whose whole part is 0 is stored as exactly 0, so 0.7 becomes 0 and -0.5
        // becomes 0. convert later treats 0 as "no reading" and shows "- -".
        this.bodyFatPercent = (int)bodyFatPercent==0?0:bodyFatPercent;
        this.muscleRate = (int)muscleRate==0?0:muscleRate;
        this.bodyWaterRate = (int)bodyWaterRate==0?0:bodyWaterRate;
        this.boneMass =(int)boneMass==0?0:boneMass;
        this.visceralFat =(int)visceralFat==0?0:visceralFat;
        this.metabolicAge =(int)metabolicAge==0?0:metabolicAge;
        this.measureDate = measureDate;

    }

    /**
     * Binds a BodyFatItem into the fit-chart layout. Most values are laid out in two columns of
     * four rows each, with a rating badge beside some of them.
     */
    public static class BodyFatProvider extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_detail_fitchart;
        }

        /**
         * The whole bind runs inside a try block. Any exception, such as a missing view id or a
         * failed cast, is logged and stops the rest of the row from filling.
         */
        @Override
        public void convert(BaseViewHolder helper, Object item) {
        BodyFatItem bodyFat = (BodyFatItem) item;
            try {
                if (String.format("%.1f", bodyFat.weight) != "") {
                    MaskableFrameLayout mask = helper.getView(R.id.bodyfat_mask);
                    mask.setFitsSystemWindows(true);

                    // BMI is weight divided by height in metres squared, or 0 when height
                    // truncates to 0. For example, 70 kg at 175 cm gives 70 / 3.0625 = 22.86,
                    // shown as "22.9". In the weight row, 70 kg shows as "70.0 kg" when unit is 0,
                    // and otherwise as 70 × 2.2 = "154.0 lb".
                    double bmi = (int) bodyFat.height == 0 ? 0 : bodyFat.weight / ((bodyFat.height * bodyFat.height) / 10000.0d);
                    //左侧数据
                    helper.setText(R.id.bodyfat_value_L1, (int) bodyFat.weight == 0 ? "- -" : (bodyFat.unit == 0 ? new StringBuilder().append(String.format("%.1f", bodyFat.weight)).append(" ").append(getContext().getString(R.string.universal_unit_abridgeKg)).toString() : new StringBuilder().append(String.format("%.1f", bodyFat.weight * 2.2f)).append(" ").append(getContext().getString(R.string.universal_unit_abridgeLb)).toString()));
                    // Each value row shows "- -" when its integer part is 0, and otherwise the
                    // value to one decimal with a suffix. Percent rows use "%", while BMI has no
                    // suffix.
                    helper.setText(R.id.bodyfat_value_L2, (int) bodyFat.bodyFatPercent == 0 ? "- -" : new StringBuilder().append(String.format("%.1f", bodyFat.bodyFatPercent)).append("%").toString());
                    helper.setText(R.id.bodyfat_value_L3, (int) bodyFat.bodyWaterRate == 0 ? "- -" : new StringBuilder().append(String.format("%.1f", bodyFat.bodyWaterRate)).append("%").toString());
                    helper.setText(R.id.bodyfat_value_L4, (int) bodyFat.height == 0 ? "- -" : new StringBuilder().append(String.format("%.1f", bmi)).toString());

                    //右侧数据
                    helper.setText(R.id.bodyfat_value_R1, (int) bodyFat.visceralFat == 0 ? "- -" : new StringBuilder().append(String.format("%.1f", bodyFat.visceralFat)).append("%").toString());
                    // The right column appends "%" to visceral fat and bone mass as well as to
                    // muscle rate.
                    helper.setText(R.id.bodyfat_value_R2, (int) bodyFat.muscleRate == 0 ? "- -" : new StringBuilder().append(String.format("%.1f", bodyFat.muscleRate)).append("%").toString());
                    helper.setText(R.id.bodyfat_value_R3, (int) bodyFat.boneMass == 0 ? "- -" : new StringBuilder().append(String.format("%.1f", bodyFat.boneMass)).append("%").toString());
                    // Metabolic age is printed with no decimals, so 34.6 shows as "35".
                    helper.setText(R.id.bodyfat_value_R4, (int) bodyFat.metabolicAge == 0 ? "- -" : new StringBuilder().append(String.format("%.0f", bodyFat.metabolicAge)).toString());

                    //数据评估
                    applyAssessment(bodyFat.gender, bodyFat.age, (int) bodyFat.bodyFatPercent, 2, (TextView) helper.getView(R.id.bodyfat_value_L2_assess));
                    // The number passed selects the table in applyAssessment: 2 is body fat, 4
                    // water, 1 BMI and 3 muscle. The visceral fat, bone mass and metabolic age
                    // badges get value 0 with types 5, 6 and 7. Those cases never change the
                    // default label, so their badges always end up invisible.
                    applyAssessment(bodyFat.gender, bodyFat.age, (int) bodyFat.bodyWaterRate, 4, (TextView) helper.getView(R.id.bodyfat_value_L3_assess));
                    // BMI is truncated before rating, so 23.9 is rated as 23, which falls in the
                    // 18 to 24 normal band.
                    applyAssessment(bodyFat.gender, bodyFat.age, (int) bmi, 1, (TextView) helper.getView(R.id.bodyfat_value_L4_assess));
                    applyAssessment(bodyFat.gender, bodyFat.age, 0, 5, (TextView) helper.getView(R.id.bodyfat_value_R1_assess));
                    applyAssessment(bodyFat.gender, bodyFat.age, (int) bodyFat.muscleRate, 3, (TextView) helper.getView(R.id.bodyfat_value_R2_assess));
                    applyAssessment(bodyFat.gender, bodyFat.age, 0, 6, (TextView) helper.getView(R.id.bodyfat_value_R3_assess));
                    applyAssessment(bodyFat.gender, bodyFat.age, 0, 7, (TextView) helper.getView(R.id.bodyfat_value_R4_assess));

                    //体型评估
                    if (bodyFat.bodyFatPercent == 0 || bodyFat.weight == 0) {
                        // With no body fat or no weight, the outline reverts to normal posture.
                        // The type label is reset to a fixed dark colour, and both mass figures
                        // show "- -".
                        mask.setMask(R.drawable.svg_icon_p3_023_5_normal_posture);
                        helper.setText(R.id.bodyfat_chart_text1, "- -");
                        helper.setTextColor(R.id.bodyfat_chart_text1, Color.parseColor("#F2191919"));
                        helper.setText(R.id.bodyfat_chart_text2, "- -");
                        helper.setText(R.id.bodyfat_chart_text3, "- -");
                    } else {
                        BodyColorView bodyColorView = helper.getView(R.id.bodyfat_chart);
                        // The chart percentages are formatted with Locale.US so the decimal
                        // separator is always a dot. Otherwise Float.parseFloat could fail on a
                        // locale that formats with a comma.
                        bodyColorView.bottomPercent = Float.parseFloat(String.format(Locale.US, "%.1f", bodyFat.bodyFatPercent));
                        bodyColorView.topPercent = Float.parseFloat(String.format(Locale.US, "%.1f", bodyFat.bodyWaterRate));
                        bodyColorView.invalidate();

                        // The first argument is lean mass per square metre, truncated. For
                        // example, 70 kg at 20% fat and 175 cm gives 56 / 3.0625 = 18.28, passed
                        // as 18 along with fat percent 20.
                        int type = FormatUtils.getBodyType(bodyFat.gender, (int) (((100 - bodyFat.bodyFatPercent) * 0.01 * bodyFat.weight) / (bodyFat.height / 100 * (bodyFat.height / 100))),
                                (int) bodyFat.bodyFatPercent);
                        // This general label stays when getBodyType returns a value outside 0 to
                        // 8. In that default case the mask is not set here, so it keeps whatever
                        // outline the view already had.
                        int strID = R.string.universal_group_physicalFitness;
                        switch (type) {
                            case 0:
                                strID = R.string.universal_activityData_tooThin;
                                mask.setMask(R.drawable.svg_icon_p3_019_1_too_thin);
                                break;
                            case 1:
                                strID = R.string.universal_activityData_recessiveObesity;
                                mask.setMask(R.drawable.svg_icon_p3_021_3_recessive_obesity);
                                break;
                            case 2:
                                strID = R.string.universal_activityData_lackOfTraining;
                                mask.setMask(R.drawable.svg_icon_p3_020_2_lack_of_training);
                                break;
                            case 3:
                                strID = R.string.universal_activityData_bodybuilding;
                                mask.setMask(R.drawable.svg_icon_p3_025_7_bodybuilding);
                                break;
                            case 4:
                                strID = R.string.universal_activityData_fatBody;
                                mask.setMask(R.drawable.svg_icon_p3_027_9_fat_body);
                                break;
                            case 5:
                                strID = R.string.universal_activityData_athletic;
                                mask.setMask(R.drawable.svg_icon_p3_026_8_athletic);
                                break;
                            case 6:
                                strID = R.string.universal_activityData_generallyThin;
                                mask.setMask(R.drawable.svg_icon_p3_022_4_generally_thin);
                                break;
                            case 7:
                                strID = R.string.universal_activityData_generallyFat;
                                mask.setMask(R.drawable.svg_icon_p3_024_6_generally_fat);
                                break;
                            case 8:
                                mask.setMask(R.drawable.svg_icon_p3_023_5_normal_posture);
                                strID = R.string.universal_activityData_normalPosture;
                                break;
                            default:
                                break;
                        }

                        helper.setText(R.id.bodyfat_chart_text1, strID);
                        // Fat mass and water mass in the weight's stored unit. For example, 70 ×
                        // 20 / 100 = "14.0" and 70 × 55 / 100 = "38.5".
                        helper.setText(R.id.bodyfat_chart_text2, String.format("%.1f", (bodyFat.weight * bodyFat.bodyFatPercent / 100)));
                        helper.setText(R.id.bodyfat_chart_text3, String.format("%.1f", (bodyFat.weight * bodyFat.bodyWaterRate / 100)));
                    }

                    //测量时间
                    helper.setText(R.id.bodyfat_value_Bottom, getContext().getString(R.string.universal_activityData_recentMeasurementDate) + " " + bodyFat.measureDate);
                }
            } catch (Exception e) {
                // Failures are only logged with a fixed prefix, so a partly filled row can remain
                // on screen.
                StringFormats.logException(e, StringFormats.newBuilder("ItemLifeTrackBody convert: "));
            }
        }

        /**
         * 设置评估信息
         *
         * @param type        （1：体重指数（BMI）；2：体脂率；3：肌肉率；4：身体水分比例；5：内脏脂肪等级；6：骨量；7：代谢年龄）
         */
        public final void applyAssessment(int male, int age, int value, int type, TextView textView) {
            // This "cannot get information" string is also the "no rating" marker checked at the
            // end. Any path that leaves it unchanged hides the badge. That includes value 0, a
            // gender other than 0 or 1, and types 5 to 7 or unknown types.
            int ret = R.string.universal_popUpMessage_canNotGetInformation;
            int bg = R.drawable.ala_posture_b;
            // Background colours follow the table: for fat and BMI, b marks low, g middle and r
            // high. For muscle and water the order is reversed, with r low and b high or good.
            switch (type) {
                // Type 0 has a seven-step table using strict less-than bounds. Gender 0 starts at
                // 18 and 20, while gender 1 starts at 15 and 17; both then share 22, 23, 26 and
                // 27. For example, gender 1 with value 16 gives "falls on average".
                case 0:
                    if (male == 0) {
                        if (value == 0) {
                            break;
                        } else if (value < 18) {
                            ret = R.string.universal_activityData_belowAverage;
                            bg = R.drawable.ala_posture_b;
                            break;
                        } else if (value < 20) {
                            ret = R.string.universal_activityData_fallsOnAverage;
                            bg = R.drawable.ala_posture_b;
                            break;
                        } else if (value < 22) {
                            ret = R.string.universal_activityData_aboveAverage;
                            bg = R.drawable.ala_posture_g;
                            break;
                        } else if (value < 23) {
                            ret = R.string.universal_activityData_prettyHigh;
                            bg = R.drawable.ala_posture_g;
                            break;
                        } else if (value < 26) {
                            ret = R.string.universal_activityData_veryHigh;
                            bg = R.drawable.ala_posture_g;
                            break;
                        } else if (value < 27) {
                            ret = R.string.universal_activityData_highEnoughToUseMedication;
                            bg = R.drawable.ala_posture_r;
                            break;
                        } else {
                            ret = R.string.universal_activityData_valuesOnlyPossibleWithMedication;
                            bg = R.drawable.ala_posture_r;
                            break;
                        }
                    } else if (male == 1) {
                        // The same seven steps as gender 0, but the two lowest bands end at 15 and
                        // 17 instead of 18 and 20.
                        if (value == 0) {
                            break;
                        } else if (value < 15) {
                            ret = R.string.universal_activityData_belowAverage;
                            bg = R.drawable.ala_posture_b;
                            break;
                        } else if (value < 17) {
                            ret = R.string.universal_activityData_fallsOnAverage;
                            bg = R.drawable.ala_posture_b;
                            break;
                        } else if (value < 22) {
                            ret = R.string.universal_activityData_aboveAverage;
                            bg = R.drawable.ala_posture_g;
                            break;
                        } else if (value < 23) {
                            ret = R.string.universal_activityData_prettyHigh;
                            bg = R.drawable.ala_posture_g;
                            break;
                        } else if (value < 26) {
                            ret = R.string.universal_activityData_veryHigh;
                            bg = R.drawable.ala_posture_g;
                            break;
                        } else if (value < 27) {
                            ret = R.string.universal_activityData_highEnoughToUseMedication;
                            bg = R.drawable.ala_posture_r;
                            break;
                        } else {
                            ret = R.string.universal_activityData_valuesOnlyPossibleWithMedication;
                            bg = R.drawable.ala_posture_r;
                            break;
                        }
                    }
                    break;
                // BMI bands ignore gender and age: under 18, 18 to 23, 24 to 26, 27 to 29, 30 to
                // 34, and 35 or more. Every branch breaks, so control never falls into case 2.
                case 1:
                    if (value == 0) {
                        break;
                    } else if (value < 18) {
                        ret = R.string.universal_activityData_tooLight;
                        bg = R.drawable.ala_posture_b;
                        break;
                    } else if (value < 24) {
                        ret = R.string.universal_activityData_normal;
                        bg = R.drawable.ala_posture_g;
                        break;
                    } else if (value < 27) {
                        ret = R.string.universal_activityData_favor;
                        bg = R.drawable.ala_posture_r;
                        break;
                    } else if (value < 30) {
                        ret = R.string.universal_activityData_tooHeavy;
                        bg = R.drawable.ala_posture_r;
                        break;
                    } else if (value < 35) {
                        ret = R.string.universal_activityData_moderateObesity;
                        bg = R.drawable.ala_posture_r;
                        break;
                    } else {
                        ret = R.string.universal_activityData_severeObesity;
                        bg = R.drawable.ala_posture_r;
                        break;
                    }
                // Body fat uses inclusive upper bounds, and age 30 moves the bands up. Gender 0
                // under 30 is standard from 14 to 20, and from 17 to 25 at 30 or over. Gender 1 is
                // standard from 17 to 25 under 30, and from 20 to 30 at 30 or over. For example,
                // gender 1, age 35, value 28 gives standard.
                case 2:
                    if (male == 0) {
                        if (age < 30) {
                            //<30
                            if (0 == value) {
                                //0
                            } else if (value < 14) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_b;
                            } else if (value <= 20) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                //>20
                                ret = R.string.universal_activityData_high;
                                bg = R.drawable.ala_posture_r;
                            }
                        } else {
                            //>=30
                            if (0 == value) {
                                //0
                            } else if (value < 17) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_b;
                            } else if (value <= 25) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_high;
                                bg = R.drawable.ala_posture_r;
                            }
                        }
                    } else if (male == 1) {
                        // The same three-band layout as gender 0, shifted higher. The low band
                        // ends at 17 or 20 and the standard band at 25 or 30, depending on the age
                        // split.
                        if (age < 30) {
                            //<30
                            if (0 == value) {
                                //0
                            } else if (value < 17) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_b;
                            } else if (value <= 25) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_high;
                                bg = R.drawable.ala_posture_r;
                            }
                        } else {
                            if (0 == value) {
                                //0
                            } else if (value < 20) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_b;
                            } else if (value <= 30) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_high;
                                bg = R.drawable.ala_posture_r;
                            }
                        }
                    }
                    break;
                // Muscle rate ignores age. Gender 0 is standard from 55 to 64, and gender 1 from
                // 45 to 59. Below that range is low with a red background; above it is high with a
                // blue one.
                case 3:
                    if (male == 0) {
                        if (value == 0) {
                        } else if (value < 55) {
                            ret = R.string.universal_activityData_low;
                            bg = R.drawable.ala_posture_r;
                        } else if (value < 65) {
                            ret = R.string.universal_activityData_Standard;
                            bg = R.drawable.ala_posture_g;
                        } else {
                            ret = R.string.universal_activityData_high;
                            bg = R.drawable.ala_posture_b;
                        }
                    } else if (male == 1) {
                        if (value == 0) {
                        } else if (value < 45) {
                            ret = R.string.universal_activityData_low;
                            bg = R.drawable.ala_posture_r;
                        } else if (value < 60) {
                            ret = R.string.universal_activityData_Standard;
                            bg = R.drawable.ala_posture_g;
                        } else {
                            ret = R.string.universal_activityData_high;
                            bg = R.drawable.ala_posture_b;
                        }
                    }
                    break;
                // Water ratio splits at age 30, and the top band reads "good" rather than "high".
                // Gender 0 is standard from 42 to 55 under 30, and from 40 to 49 otherwise. For
                // example, gender 0, age 25, value 50 gives standard.
                case 4:
                    if (male == 0) {
                        if (age < 30) {
                            //<30
                            if (0 == value) {
                                //0
                            } else if (value < 42) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_r;
                            } else if (value < 56) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_good;
                                bg = R.drawable.ala_posture_b;
                            }
                        } else {
                            //>=30
                            if (0 == value) {
                                //0
                            } else if (value < 40) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_r;
                            } else if (value < 50) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_good;
                                bg = R.drawable.ala_posture_b;
                            }
                        }
                    } else if (male == 1) {
                        // Gender 1 is standard from 35 to 40 under 30, and from 31 to 35 at 30 or
                        // over.
                        if (age < 30) {
                            if (0 == value) {
                            } else if (value < 35) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_r;
                            } else if (value < 41) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_good;
                                bg = R.drawable.ala_posture_b;
                            }
                        } else {
                            if (0 == value) {
                            } else if (value < 31) {
                                ret = R.string.universal_activityData_low;
                                bg = R.drawable.ala_posture_r;
                            } else if (value < 36) {
                                ret = R.string.universal_activityData_Standard;
                                bg = R.drawable.ala_posture_g;
                            } else {
                                ret = R.string.universal_activityData_good;
                                bg = R.drawable.ala_posture_b;
                            }
                        }
                    }
                    break;
                // Types 5, 6 and 7 never assign a label, so they always fall through to the hidden
                // badge.
                case 5:
                    if (value == 0) {
                    }
                    break;
                case 6:
                    if (value == 0) {
                    }
                    break;
                case 7:
                    if (value == 0) {
                    }
                    break;
                default:
                    break;
            }

            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift. Text and background are set only when a label was found.
            if (ret == R.string.universal_popUpMessage_canNotGetInformation) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setText(ret);
                textView.setBackgroundResource(bg);

                textView.setVisibility(View.VISIBLE);
            }
        }

    }
}
