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
        // Cancelling the filter goes back to range 0, the last seven days, before the dialog closes.
        SportReportActivity.changeRange(activity, 0);
        alaDialog.dismiss();
    }
}
