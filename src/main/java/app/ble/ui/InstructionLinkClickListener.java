/*
 * Opens the web page holding a training item's instructions when its image is tapped. It tries the
 * current-locale display name first and falls back to the zh-TW one. The adapter reference only
 * supplies the dialog's context for starting the activity.
 */
package app.ble.ui;

import android.content.Intent;
import android.view.View;

import com.caltedex.alalib.bean.file.exchange.DispNameBean;
import com.caltedex.alaui.activity.BaseWebActivity;

import java.util.Locale;

public class InstructionLinkClickListener implements View.OnClickListener {
    public final TrainingSelectDialog.SetListAdapter adapter;
    public final DispNameBean primaryBean;
    public final DispNameBean fallbackBean;

    public InstructionLinkClickListener(final TrainingSelectDialog.SetListAdapter adapter, final DispNameBean primaryBean,
                                 final DispNameBean fallbackBean) {
        this.adapter = adapter;
        this.primaryBean = primaryBean;
        this.fallbackBean = fallbackBean;
    }

    @Override
    public void onClick(final View view) {
        // Only the first URL in the array is used. An absent or empty one passes the choice to the
        // fallback, and if both lack a URL the tap does nothing.
        if (this.primaryBean.getInstructionsUrlObject() != null && this.primaryBean.getInstructionsUrlObject()[0].length() > 0) {
            Intent intent = BaseWebActivity.createIntentWithTitle(this.adapter.dialog.context, primaryBean.getDisp(), primaryBean.getInstructionsUrlObject()[0]);
            this.adapter.dialog.context.startActivity(intent);
        } else if (this.fallbackBean.getInstructionsUrlObject() != null && this.fallbackBean.getInstructionsUrlObject()[0].length() > 0) {
            // The zh-TW segment of the fallback URL is swapped for the device locale: zh_TW keeps
            // zh-TW, zh_HK becomes zh-CN, and fr_FR becomes en-US.
            String lang = (Locale.getDefault().getLanguage().equals("zh")) ? (Locale.getDefault().getCountry().equals("TW") ? "zh-TW" : "zh-CN") : "en-US";
            Intent intent = BaseWebActivity.createIntentWithTitle(this.adapter.dialog.context, fallbackBean.getDisp(), fallbackBean.getInstructionsUrlObject()[0].replace("zh-TW", lang));
            this.adapter.dialog.context.startActivity(intent);
        }
    }
}
