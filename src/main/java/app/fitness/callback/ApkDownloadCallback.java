/*
 * Reacts to an APK download on the welcome screen. When the download finishes, it joins baseDir
 * and fileName into the activity's pendingUrl, hands that file to the system package installer and
 * closes the activity. A failure shows an error dialog whose button exits the app, and progress
 * events update a progress bar and a speed label. Each handler changes views directly, so calls
 * need to arrive on the main thread.
 */
package app.fitness.callback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.caltedex.alaui.dialog.AlaDialog;

import java.io.File;
import java.text.DecimalFormat;

import me.jessyan.progressmanager.body.ProgressInfo;

import app.download.FileDownloader.DownloadCallback;
import app.util.AlaLog;
import pack.caltedex.fitness.activity.WelcomeActivity;

public class ApkDownloadCallback implements DownloadCallback {

    public final WelcomeActivity activity;

    public final String baseDir;
    public final String fileName;

    public ApkDownloadCallback(WelcomeActivity activity, String baseDir, String fileName) {
        this.activity = activity;
        this.baseDir = baseDir;
        this.fileName = fileName;
    }

    @Override
    public void onFinish() {
        // One slash joins the parts, so a baseDir of "/files/dl" and a fileName of "app.apk" give
        // "/files/dl/app.apk"; the value is stored on the activity and read back just below.
        this.activity.pendingUrl = baseDir + "/" + fileName;
        this.activity.progressBar5.setVisibility(View.INVISIBLE);

        WelcomeActivity welcomeActivity = this.activity;
        String apkPath = welcomeActivity.pendingUrl;
        if (TextUtils.isEmpty(apkPath)) {
            AlaDialog dialog = new AlaDialog(welcomeActivity);
            dialog.addTitle(welcomeActivity.getString(2131757058));
            dialog.items.add(new AlaDialog.DialogItem("Apk error"));
            dialog.addButton(101, welcomeActivity.getString(2131756917), new ExitAppDialogListener(welcomeActivity));
            dialog.show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            AlaLog.logInfo("安裝路徑: " + apkPath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(welcomeActivity.context, "pack.caltedex.fitness.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            welcomeActivity.startActivity(intent);
            welcomeActivity.finish();
        }
    }

    @Override
    public void onFail(String error) {
        this.activity.progressBar5.setVisibility(View.INVISIBLE);

        AlaDialog dialog2 = new AlaDialog(this.activity);
        dialog2.addTitle(this.activity.getString(2131757058));
        dialog2.items.add(new AlaDialog.DialogItem(error));
        dialog2.addButton(101, this.activity.getString(2131756917), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
                WelcomeActivity.exitApp();
            }
        });
        dialog2.show();
    }

    @Override
    public void onProgress2(ProgressInfo progressInfo) {
        // Events flagged as finished are skipped, which leaves the last percentage and speed on
        // screen.
        if (progressInfo.isFinish()) {
            return;
        }

        long speed = progressInfo.getSpeed();

        this.activity.progressBar5.setProgress(progressInfo.getPercent());
        if (speed <= 0) {
            this.activity.versionText.setText("0" + "/s");
        } else {
            String[] units = {"B", "kB", "MB", "GB", "TB"};
            // Picks the unit by whole powers of 1024. For 1536 B/s the ratio of logs is about
            // 1.06, so group 1; 1536/1024 = 1.5, shown as "1.5 kB/s". Zero or negative speeds took
            // the "0/s" branch because the logarithm is undefined there.
            int digitGroups = (int) (Math.log10((double) speed) / Math.log10(1024));
            this.activity.versionText.setText(new DecimalFormat("#,##0.#").format(((double) speed) / Math.pow(1024, (double) digitGroups))
                    + " " + units[digitGroups] + "/s");
        }
    }
}
