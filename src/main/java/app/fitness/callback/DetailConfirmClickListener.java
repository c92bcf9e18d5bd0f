/*
 * List-dialog handler for the detail screen: choosing index 0 calls DetailActivity.shareFile, and
 * every other index is ignored.
 */
package app.fitness.callback;

import android.content.DialogInterface;

import pack.caltedex.fitness.activity.DetailActivity;

public class DetailConfirmClickListener implements android.content.DialogInterface.OnClickListener {

  public final DetailActivity activity;

  public DetailConfirmClickListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        DetailActivity.shareFile(activity);
        break;
    }
  }
}
