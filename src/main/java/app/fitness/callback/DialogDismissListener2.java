package app.fitness.callback;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.WelcomeActivity;

public class DialogDismissListener2 implements AlaDialog.ClickListener {
    @Override
    public void onClick(AlaDialog dialog) {
        dialog.dismiss();
        WelcomeActivity.exitApp();
    }

    public DialogDismissListener2(WelcomeActivity welcomeActivity) {
    }
}
