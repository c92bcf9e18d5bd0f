/*
 * Click handler for a dialog that dismisses the clicked dialog before calling the static
 * WelcomeActivity.exitApp, and keeps no state.
 */
package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.WelcomeActivity;

public class ExitAppDialogListener implements AlaDialog.ClickListener {
    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        WelcomeActivity.exitApp();
    }

    public ExitAppDialogListener(WelcomeActivity welcomeActivity) {
    }
}
