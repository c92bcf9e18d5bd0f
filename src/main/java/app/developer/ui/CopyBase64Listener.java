/*
 * Shows a dialog with a single "Copy" item. Its button dismisses the dialog and puts
 * actionButtonTwo's current label on the system clipboard as plain text labelled "base64".
 */
package app.developer.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class CopyBase64Listener implements View.OnClickListener {
  public final wtLibTestActivity activity;

  @Override
  public void onClick(View v) {
    AlaDialog dialog = new AlaDialog(activity.context);
    dialog.addTitle(activity.getString(R.string.wt_copyB64));
    dialog.items.add(new AlaDialog.DialogItem("Copy"));
    dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
      @Override
      public void onClick(AlaDialog dia) {
        dia.dismiss();
        // The label is read when the button is pressed, not when the dialog opens, so any change
        // made in between is what gets copied.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("base64", activity.actionButtonTwo.getText().toString());
        clipboard.setPrimaryClip(clip);
      }
    });
    dialog.show();
  }

  public CopyBase64Listener(wtLibTestActivity activity) {
    this.activity = activity;
  }
}
