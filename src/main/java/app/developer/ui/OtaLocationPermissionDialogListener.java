/*
 * Handles the location-permission dialog's button. It dismisses the dialog and asks the activity
 * to check coarse and fine location permissions. If the check fails, it shows the
 * gpsPermissionDenied toast through the application context.
 */
package app.developer.ui;

import android.Manifest;
import android.widget.Toast;

import com.caltedex.alaui.dialog.AlaDialog;

import app.callback.ResultCallback;
import pack.caltedex.fitness.MyApplication;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.OtaActivity;

/** 位置權限 */
public class OtaLocationPermissionDialogListener implements AlaDialog.ClickListener {
    public final OtaActivity activity;
    public OtaLocationPermissionDialogListener(OtaActivity a) { activity = a; }
    @Override public void onClick(AlaDialog dialog) {
        dialog.dismiss();

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // Success needs no action here; only a failed check is reported, and the toast does not
        // use the activity as its context.
        ResultCallback resultCallback = new ResultCallback() {
            @Override public void onSuccess() {}
            @Override public void onFailure() {
                Toast.makeText(MyApplication.appContext, R.string.gpsPermissionDenied, Toast.LENGTH_SHORT).show();
            }
        };

        activity.checkPermissions(permissions, resultCallback); // 取得權限
    }
}
