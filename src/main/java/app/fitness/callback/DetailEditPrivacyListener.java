/*
 * Dialog button handler that sets the privacy list of the current detail file to "1" and "99". It
 * sends an edit-activity request under code 2108 and passes the same FileInfo to
 * DetailRenameCallback.
 */
package app.fitness.callback;

import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.sport_life_track_2100.api_2108_edit_activity.EditActivityRequest;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;

import pack.caltedex.fitness.activity.DetailActivity;

public class DetailEditPrivacyListener implements AlaDialog.ClickListener {

  public final DetailActivity activity;

  public DetailEditPrivacyListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(AlaDialog dialog) {
    // uploading is set before the dialog closes and the request goes out, and nothing in this
    // handler sets it back.
    activity.uploading = true;
    dialog.dismiss();

    // Edit
    ArrayList<String> privacies = new ArrayList<>();
    privacies.add("1");
    privacies.add("99");
    // The request's FileInfo carries only the privacy list, and the file id comes from the static
    // DetailActivity.currentFile.
    FileInfo fileInfo = new FileInfo();
    fileInfo.setPrivacy(privacies);

    EditActivityRequest request = new EditActivityRequest();
    request.setToken(activity.signIn.getToken());
    request.setFileId(DetailActivity.currentFile.getFileInfo().getFileId());
    request.setFileInfo(fileInfo);
    activity.sendRequest(2108, request, new DetailRenameCallback(activity, fileInfo));
  }

}
