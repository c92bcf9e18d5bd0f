package app.ui.handler;

import com.caltedex.alaui.activity.SportReportActivity;
import com.caltedex.alaui.dialog.AlaDialog;

public class SportReportDialogListener implements AlaDialog.ClickListener {
    public final SportReportActivity activity;

    public SportReportDialogListener(SportReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlaDialog alaDialog) {
        // Opens the filter dialog before dismissing this one, so the filter appears in its place.
        SportReportActivity.showFilterDialog(activity, 0);
        alaDialog.dismiss();
    }
}
