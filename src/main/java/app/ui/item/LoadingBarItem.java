/*
 * Shows a progress bar row whose visibility and value come from the item's progress field, which
 * is re-read on each bind.
 */
package app.ui.item;

import android.view.View;
import android.widget.ProgressBar;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ui.item.BaseItem;

public class LoadingBarItem extends BaseItem {
    /**
     * The default of -1 means hidden; any negative value hides the bar, and 0 and up are shown as
     * progress.
     */
    public int progress = -1;
    public ProgressBar progressBar;

    public static class LoadingBarItemProvider extends BaseBinder{

        @Override
        public int getLayoutId() {
            return R.layout.item_loading_bar;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            LoadingBarItem loadingBarItem = (LoadingBarItem) o;
            // Keeps the bound bar on the item, replacing the reference from any earlier bind.
            loadingBarItem.progressBar = baseViewHolder.getView (R.id.progress);
            if (loadingBarItem.progress < 0) {
                // INVISIBLE rather than GONE keeps the row's space, so the list layout does not
                // shift when progress starts.
                loadingBarItem.progressBar.setVisibility (View.INVISIBLE);
            } else {
                loadingBarItem.progressBar.setVisibility (View.VISIBLE);
                loadingBarItem.progressBar.setProgress (loadingBarItem.progress);
            }
        }
    }
}
