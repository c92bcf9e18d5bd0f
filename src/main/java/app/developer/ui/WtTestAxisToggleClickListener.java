/*
 * Each click moves sensorMode one step around 0 → 1 → 2 → 0 and sets hintText's label and
 * background to match the new plane.
 */
package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 依序切換 X、Y、Z 平面 */
public class WtTestAxisToggleClickListener implements View.OnClickListener { public final wtTestActivity activity; public WtTestAxisToggleClickListener(wtTestActivity a){ activity = a; }
    @Override public void onClick(View v) {
        // A sensorMode outside 0–2 matches no case, so nothing changes and later clicks never
        // re-enter the cycle.
        switch (activity.sensorMode) {
            case 0 :
                activity.sensorMode = 1;
                activity.hintText.setText("Y平面");
                activity.hintText.setBackgroundResource(R.drawable.que22);
                break;

            case 1 :
                activity.sensorMode = 2;
                activity.hintText.setText("Z平面");
                activity.hintText.setBackgroundResource(R.drawable.que23);
                break;

            case 2 :
                activity.sensorMode = 0;
                activity.hintText.setText("X平面");
                activity.hintText.setBackgroundResource(R.drawable.que21);
                break;
        }
    }
}
