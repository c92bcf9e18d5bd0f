/*
 * Loads a fixed preset into BleCsv when wtLibTestActivity is not recording, and refuses with a
 * dialog while it is. The preset is shown in statusText and passed to BleCsv.setBaseGiveback. The
 * returned boolean selects statusText's background resource, the same way CsvEditDialogListener
 * treats typed text.
 */
package app.developer.ui;

import android.view.View;

import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alaui.dialog.AlaDialog;

import pack.caltedex.fitness.activity.developer.wtLibTestActivity;

public class CsvInputClickListener implements View.OnClickListener {
    public final wtLibTestActivity activity;

    public CsvInputClickListener(wtLibTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While recording is set, the tap only shows a one-button dialog, and neither statusText
        // nor BleCsv is touched.
        if (activity.recording) {
            AlaDialog dialog = new AlaDialog(activity.context);
            dialog.addTitle(activity.getString(2131757010));
            dialog.addMessage(activity.getString(2131756288));
            dialog.addButton(101, activity.getString(2131756917), new AlaDialog.ClickListener() {
                @Override
                public void onClick(AlaDialog alaDialog) {
                    alaDialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Used as one string exactly as stored, with no decoding here. Any edit to it changes
            // both what setBaseGiveback receives and what statusText shows.
            String presetText = "MzAsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzEsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzIsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzMsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzQsMC41MTI1LC0wLjUwNTgsMC4xNSwxMDAsMywxLjAwOTQKMzUsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzYsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzcsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzksMC4yNDk2MzIsLTAuMjQ5NjMyLDAuMTQ0OTgxLDEwMCwzLjAyMTA2LDIuMDU0NzEKMzEwLDAuMjQ5NjMyLC0wLjI0OTYzMiwwLjE0NDk4MSwxMDAsMy4wMjEwNiwyLjA1NDcxCjUwLDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjUxLDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU0LDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU1LDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU3LDAuMjQwNTE0LC0wLjI0MDUxNCwwLjE5NTE0OSwxMDAsMi4xMjI5OSwzLjE0Mzk2CjQwLDAuMjQ5NjMyLC0wLjI0OTYzMiwwLjE0NDk4MSwxMDAsMy4wMjEwNiwyLjA1NDcxCjQyLDAuNTIwOTI3LC0wLjUyMDkyNywwLjE5ODYwNCwxMDAsMywxLjAwOTQKNzAsMC4yODk3ODYsLTAuMjg5Nzg2LDAuMTk0NjY4LDEwMCwyLjAxODA3LDMuOTY0MjcKNzUsMC4xOTAyNDQsLTAuMjAyMTg2LDAuMDI2NTk5OSwxMDAsMy4yMTA5OSwyLjE0NjY1CjIwLDAuNjQ3MjQ4LC0wLjY0NzI0OCwwLjIwMjYxNywxMDAsMy4wNjA1OCwxCjEwLDAuNDgsLTAuNjcsMC44OTUsMjAwLDMuMTAzMjgsMS4wODgyOAoxMSwwLjQ4LC0wLjY3LDAuODk1LDIwMCwzLjEwMzI4LDEuMDg4MjgKMTIsMC40OCwtMC42NywwLjg5NSwyMDAsMy4xMDMyOCwxLjA4ODI4CjU5LDAuNzI0NjIyLC0wLjc5NzA4MywwLjE1NDU2NiwxMDAsMy4xMDY4LDIKNjUsMC40ODQ2NjUsLTAuNDg0NjY1LDAuMTQ5Nzc1LDEwMCwzLjAzMDE0LDIuMDEzMDcKNjYsMC43MDgzOSwtMC43MDgzOSwwLjIwMTcwNSwxMDAsMy4wNjM2MywxLjAwOTA0";
            activity.statusText.setText(presetText);
            // Uses the same pair of resource ids as CsvEditDialogListener, so a preset and typed
            // text give the same background for the same result.
            int color = BleCsv.setBaseGiveback(presetText) ? 2131034306 : 2131034389;
            activity.statusText.setBackgroundResource(color);
        }
    }
}
