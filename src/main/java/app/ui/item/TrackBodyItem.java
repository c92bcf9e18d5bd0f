/*
 * Binds a body-measurement card that shows weight, height and a BMI with a colour-coded assessment
 * label. The binder computes BMI as kilograms over metres squared and writes dashes for any value
 * whose integer part is zero. It passes the truncated BMI to setAssessment, which picks a text and
 * background for the label or hides it.
 */
package app.ui.item;

import android.view.View;
import android.widget.TextView;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.text.StringFormats;

public class TrackBodyItem extends BaseItem {
    /**
     * Weight in kilograms and height in centimetres, the units the binder's BMI formula expects.
     */
    public double weightKg;
    public double heightCm;
    public int sex;
    public int age;

    public static class TrackBodyItemBinder extends ListenerItemBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_detail_fitbody;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            TrackBodyItem item = (TrackBodyItem)data;
            try {
                if (String.format("%.1f", item.weightKg) != "") {
                    // Height is converted from centimetres to metres squared: 70 kg at 175 cm
                    // gives 70 / 3.0625, about 22.9.
                    double bmi = item.weightKg / (item.heightCm * item.heightCm / 10000);
                    String str = "";
                    // A value under 1 truncates to 0 and shows "- -".
                    if ((int) item.weightKg == 0)
                        str = "- -";
                    else
                        str = String.format("%.1f", item.weightKg);
                    helper.setText(R.id.fitBody_Text_1, str);
                    if ((int) item.heightCm == 0)
                        str = "- -";
                    else
                        str = String.format("%.1f", item.heightCm);
                    helper.setText(R.id.fitBody_Text_2, str);
                    // The BMI text depends on height, not weight, so a zero height shows dashes
                    // rather than a BMI.
                    if ((int) item.heightCm == 0)
                        str = "- -";
                    else
                        str = String.format("%.1f", bmi);
                    helper.setText(R.id.fitBody_Text_3, str);
                    // without a height there is no BMI to assess
                    setAssessment((int) item.heightCm == 0 ? 0 : (int) bmi, 1, helper.getView(R.id.fitBody_Assess_3));
                }
            } catch (Exception e) {
                StringFormats.logException(e, StringFormats.newBuilder("ItemLifeTrackBody convert: "));
            }
        }

        /**
         * Sets the label for a value in category lifeItem. Only category 1, BMI, is handled, and
         * any other category keeps the default text and hides the label.
         */
        public final void setAssessment(int value, int lifeItem, TextView textView) {
            int visibility = View.VISIBLE;
            int stringIdResId = R.string.universal_popUpMessage_canNotGetInformation;
            int ImageId = R.drawable.ala_posture_b;

            switch (lifeItem) {
                case 1:
                    if (value == 0) {
                        stringIdResId = R.string.universal_popUpMessage_canNotGetInformation;
                    } else if (value < 18) {
                        stringIdResId = R.string.universal_activityData_tooLight;
                        ImageId = R.drawable.ala_posture_b;
                    } else if (value < 24) {
                        stringIdResId = R.string.universal_activityData_normal;
                        ImageId = R.drawable.ala_posture_g;
                    } else if (value < 27) {
                        stringIdResId = R.string.universal_activityData_favor;
                        ImageId = R.drawable.ala_posture_r;
                    } else if (value < 30) {
                        stringIdResId = R.string.universal_activityData_tooHeavy;
                        ImageId = R.drawable.ala_posture_r;
                    } else if (value < 35) {
                        stringIdResId = R.string.universal_activityData_moderateObesity;
                        ImageId = R.drawable.ala_posture_r;
                    } else {
                        stringIdResId = R.string.universal_activityData_severeObesity;
                        ImageId = R.drawable.ala_posture_r;
                    }
                    break;
            }

            // An unknown result hides the label with INVISIBLE, which keeps its space, and leaves
            // its previous text and background in place.
            if (stringIdResId == R.string.universal_popUpMessage_canNotGetInformation) {
                visibility = View.INVISIBLE;
            } else {
                textView.setText(stringIdResId);
                textView.setBackgroundResource(ImageId);
            }
            textView.setVisibility(visibility);
        }
    }
}
