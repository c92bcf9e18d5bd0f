/*
 * Shows six heart-rate zone values from the hrZone array in the text views tv_z0_value through
 * tv_z5_value of the inflated view_hr_algorithm layout. setHrZone only stores the array, so a
 * caller must call updateValues afterwards to copy the numbers into the text views.
 */
package com.caltedex.alaui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltedex.alaui.R;

public class HrAlgorithmView extends ConstraintLayout {

    /**
     * Indexes 0 to 5 map to zone text views 0 to 5; entries beyond index 5 are never shown.
     */
    public int[] hrZone;

    public HrAlgorithmView(Context context) {
        super(context);
        init(context);
    }

    public HrAlgorithmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HrAlgorithmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void updateValues() {
        TextView txtZ0 = findViewById(R.id.tv_z0_value);
        TextView txtZ1 = findViewById(R.id.tv_z1_value);
        TextView txtZ2 = findViewById(R.id.tv_z2_value);
        TextView txtZ3 = findViewById(R.id.tv_z3_value);
        TextView txtZ4 = findViewById(R.id.tv_z4_value);
        TextView txtZ5 = findViewById(R.id.tv_z5_value);
        // Assignments stop at the first failure, so a four-entry array fills zones 0 to 3 and
        // leaves zones 4 and 5 with their previous text, and a null array changes nothing.
        try {
            txtZ0.setText(String.valueOf(hrZone[0]));
            txtZ1.setText(String.valueOf(hrZone[1]));
            txtZ2.setText(String.valueOf(hrZone[2]));
            txtZ3.setText(String.valueOf(hrZone[3]));
            txtZ4.setText(String.valueOf(hrZone[4]));
            txtZ5.setText(String.valueOf(hrZone[5]));
        } catch (Exception ignore) {
        }
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hr_algorithm, this, true);

        TextView txtZ0 = findViewById(R.id.tv_z0_value);
        TextView txtZ1 = findViewById(R.id.tv_z1_value);
        TextView txtZ2 = findViewById(R.id.tv_z2_value);
        TextView txtZ3 = findViewById(R.id.tv_z3_value);
        TextView txtZ4 = findViewById(R.id.tv_z4_value);
        TextView txtZ5 = findViewById(R.id.tv_z5_value);
        // Constructors run this before any setHrZone call, so hrZone is still null here; the first
        // access throws, the catch swallows it, and the views keep the text set in the layout.
        try {
            txtZ0.setText(String.valueOf(hrZone[0]));
            txtZ1.setText(String.valueOf(hrZone[1]));
            txtZ2.setText(String.valueOf(hrZone[2]));
            txtZ3.setText(String.valueOf(hrZone[3]));
            txtZ4.setText(String.valueOf(hrZone[4]));
            txtZ5.setText(String.valueOf(hrZone[5]));
        }catch(Exception ignore){
        }
    }

    public int[] getHrZone() {
        return hrZone;
    }

    public void setHrZone(int[] hrZone) {
        this.hrZone = hrZone;
    }
}
