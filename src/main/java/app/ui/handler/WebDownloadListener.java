/*
 * Handles WebView download requests by deriving a file name, checking that it resolves inside the
 * public Downloads folder, and then downloading the file there with a progress indicator. A name
 * that escapes the folder or cannot be resolved shows a failure dialog, and nothing is downloaded.
 * Success reports the saved name, failure hides the progress and shows the same failure dialog,
 * and progress updates are ignored.
 */
package app.ui.handler;

import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.text.StringFormats;
import app.download.FileDownloader;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.dialog.AlaDialog;

import me.jessyan.progressmanager.body.ProgressInfo;

import java.io.File;
import java.io.IOException;

public class WebDownloadListener implements DownloadListener {

        public final BaseWebActivity activity;

        public WebDownloadListener(BaseWebActivity activity) {
        this.activity = activity;
        }

        @Override
        public void onDownloadStart(String url, String s1, final String contentDisposition, String s4, long length) {
            // The name is the text after the first "filename=", up to any later occurrence, used
            // as is. Without such a part, the name is guessed from the URL and MIME type.
            String[] dispositionParts = contentDisposition == null ? new String[0] : contentDisposition.split("filename=");
            String fileName = dispositionParts.length > 1 ? dispositionParts[1] : URLUtil.guessFileName(url, contentDisposition, s4);
            // The check and the download use this same directory string, so the path that is
            // checked is the path that is written.
            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            // This rejects names such as "../Download2/a.apk": with dir /sdcard/Download, the
            // canonical target /sdcard/Download2/a.apk does not start with "/sdcard/Download/".
            if (!isInsideFolder(downloadDir, fileName)) {
                activity.showErrorDialog(activity.getString(R.string.universal_ota_sendFail),
                        new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
            // The progress indicator is shown only after the check passes, and it is hidden again
            // in both onFinish and onFail.
            activity.setProgressVisible(true);
            FileDownloader.getInstance().downloadFile(url,
                    downloadDir,
                    fileName, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onFinish() {
                            activity.setProgressVisible(false);
                            // The message shows the name under "//Download/", not the full path of
                            // downloadDir.
                            activity.showDialog(activity.getString(R.string.universal_ota_sendSucceeded), StringFormats.newBuilder("//Download/").append(fileName).toString());
                        }

                        @Override
                        public void onFail(String msg) {
                            activity.setProgressVisible(false);
                            activity.showErrorDialog(activity.getString(R.string.universal_ota_sendFail),
                                    new AlaDialog.ClickListener() {
                                        @Override
                                        public void onClick(AlaDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        @Override
                        public void onProgress2(ProgressInfo progressInfo) {

                        }
                    });
        }

        /**
         * Canonical paths resolve ".." parts and symlinks before the comparison. The trailing
         * separator makes a name that resolves to the folder itself, such as ".", fail. An
         * IOException also returns false, which refuses the download.
         */
        private static boolean isInsideFolder(String dir, String name) {
            try {
                String base = new File(dir).getCanonicalPath();
                String target = new File(dir, name).getCanonicalPath();
                return target.startsWith(base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }
    }
