/*
 * Shows the gpsPermissionDenied toast through the application context and dismisses the dialog;
 * the activity passed to the constructor is neither stored nor used.
 */
package app.developer.ui;

import android.widget.Toast;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.OtaActivity;

public class OtaPermissionDeniedDialogListener implements AlaDialog.ClickListener {
    public OtaPermissionDeniedDialogListener(OtaActivity a) {}
    @Override public void onClick(AlaDialog dialog) {
        Toast.makeText(MyApplication.appContext, R.string.gpsPermissionDenied, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
