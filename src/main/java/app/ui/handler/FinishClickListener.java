/*
 * Closes ProfileFristActivity when the bound view is tapped, by calling finish on the activity
 * given at construction.
 */
package app.ui.handler;

import android.view.View;

import com.caltedex.alaui.activity.ProfileFristActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ProfileFristActivity activity;

    public FinishClickListener(ProfileFristActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
