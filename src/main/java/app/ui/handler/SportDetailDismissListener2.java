/*
 * Dismisses a standard Android dialog from SportDetailActivity on any button press, ignoring both
 * the button index and the activity.
 */
package app.ui.handler;

import android.content.DialogInterface;

import com.caltedex.alaui.activity.SportDetailActivity;

public class SportDetailDismissListener2 implements DialogInterface.OnClickListener {
    public SportDetailDismissListener2(SportDetailActivity sportDetailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
