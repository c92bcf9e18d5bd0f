/*
 * Describes one row with a title, two colored status labels and a caption, and binds it into a
 * RecyclerView through QuickItemBinder. convert picks each label's text and color from the
 * alternate and highlighted flags. The payload overload refreshes only the caption. Taps on the
 * two labels are passed to the item's listener as codes 1 and 2.
 */
package app.ui.item;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.developer.ui.ConnectStateListener;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ActionItem extends BaseItem {
    public String title;
    public int primaryResId = 0;
    public int secondaryResId = 0;
    public int statusResId = 0;
    public int altStatusResId = 0;
    public boolean highlighted = false;
    public boolean alternate = false;
    public String caption = "";
    /**
     * Cast to ConnectStateListener when a label is tapped; while it is null, taps are ignored.
     */
    public OnActionListener listener3;

    public ActionItem(String title) {
        this.title = title;
    }

    public static class ActionItemBinder extends QuickItemBinder<ActionItem> {
        public ActionItemBinder() {
            // textView_b is registered too, but onChildClick returns for it without calling the
            // listener.
            addChildClickViewIds(R.id.ic_1, R.id.ic_2, R.id.textView_b);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_scan_wt;
        }

        @Override
        public void convert(BaseViewHolder holder, ActionItem data) {
            holder.setText(R.id.tv_title, TextUtils.isEmpty(data.title) ? "" : data.title);
            // A zero resource id leaves the label's current text in place, so only its color
            // changes.
            if (data.alternate) {
                if (data.statusResId != 0) {
                    holder.setText(R.id.ic_2, data.statusResId);
                }
                // Context.getColor(int) exists only from API 23, so older devices keep the
                // layout's default colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.setTextColor(R.id.ic_2, getContext().getColor(R.color.green_yellow));
                }
            } else {
                if (data.altStatusResId != 0) {
                    holder.setText(R.id.ic_2, data.altStatusResId);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.setTextColor(R.id.ic_2, getContext().getColor(R.color.mediumslateblue));
                }
            }
            boolean rssiVisible;
            if (data.highlighted) {
                if (data.secondaryResId != 0) {
                    holder.setText(R.id.ic_1, data.secondaryResId);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.setTextColor(R.id.ic_1, getContext().getColor(R.color.springgreen));
                }
                rssiVisible = true;
            } else {
                if (data.primaryResId != 0) {
                    holder.setText(R.id.ic_1, data.primaryResId);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.setTextColor(R.id.ic_1, getContext().getColor(R.color.red_dark));
                }
                rssiVisible = false;
            }
            // BaseViewHolder.setVisible switches between visible and invisible, so the second
            // label keeps its space when the item is not highlighted.
            holder.setVisible(R.id.ic_2, rssiVisible);
            holder.setText(R.id.textView_b, data.caption);
        }

        @Override
        public void convert(BaseViewHolder holder, ActionItem data, List<? extends Object> payloads) {
            // payload 1 refreshes only the caption
            for (Object payload : payloads) {
                // The unboxing cast needs every payload to be an Integer; values other than 1 are
                // skipped without rebinding anything.
                if ((int) payload == 1) {
                    holder.setText(R.id.textView_b, data.caption);
                }
            }
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, ActionItem data, int position) {
            super.onClick(holder, view, data, position);
        }

        @Override
        public void onChildClick(BaseViewHolder holder, View view, ActionItem data, int position) {
            int i = view.getId();
            if (data.listener3 == null) return;

            int n;
            // Maps the tapped view to a state code: ic_1 gives 1 and ic_2 gives 2. Any other
            // registered view returns without calling the listener.
            if (i == R.id.ic_1) {
                n = 1;
            } else if (i == R.id.ic_2) {
                n = 2;
            } else {
                return;
            }
            ((ConnectStateListener)data.listener3).handleConnectionState(n);
        }

    }

    public interface OnActionListener {}

}
