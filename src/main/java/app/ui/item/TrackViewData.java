/*
 * Binds six circle views, each with a color, title and value, and shows one, two or three rows of
 * layouts depending on level. convert copies colors, titles and values index by index into view_0
 * to view_5, so all three arrays need at least six elements.
 */
package app.ui.item;

import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TrackViewData extends BaseItem {
    public int bgColor = R.color.ala_item_bg;

    /**
     * Color resource ids for setCircleColorId, transparent by default.
     */
    public int[] colors = new int[]{R.color.transparent, R.color.transparent, R.color.transparent,
            R.color.transparent, R.color.transparent, R.color.transparent};
    public String[] titles = new String[]{"", "", "", "", "", ""};
    public String[] values = new String[]{"", "", "", "", "", ""};
    /**
     * Row selector read by convert; the default 0 hides both LinearLayout_4 and LinearLayout_2.
     */
    public int level = 0;

    public static class TrackViewHolder extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_view;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object object) {
            TrackViewData data = (TrackViewData) object;
            // bgColor is a resource id passed to setBackgroundResource.
            baseViewHolder.setBackgroundResource(R.id.layout_item, data.bgColor);
            CircleDataView view0 = baseViewHolder.getView(R.id.view_0);
            CircleDataView view1 = baseViewHolder.getView(R.id.view_1);
            CircleDataView view2 = baseViewHolder.getView(R.id.view_2);
            CircleDataView view3 = baseViewHolder.getView(R.id.view_3);
            CircleDataView view4 = baseViewHolder.getView(R.id.view_4);
            CircleDataView view5 = baseViewHolder.getView(R.id.view_5);
            view0.setCircleColorId(data.colors[0]);
            view1.setCircleColorId(data.colors[1]);
            view2.setCircleColorId(data.colors[2]);
            view3.setCircleColorId(data.colors[3]);
            view4.setCircleColorId(data.colors[4]);
            view5.setCircleColorId(data.colors[5]);
            view0.setTitle(data.titles[0]);
            view1.setTitle(data.titles[1]);
            view2.setTitle(data.titles[2]);
            view3.setTitle(data.titles[3]);
            view4.setTitle(data.titles[4]);
            view5.setTitle(data.titles[5]);
            view0.setValue(data.values[0]);
            view1.setValue(data.values[1]);
            view2.setValue(data.values[2]);
            view3.setValue(data.values[3]);
            view4.setValue(data.values[4]);
            view5.setValue(data.values[5]);
            ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.VISIBLE);
            ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_2)).setVisibility(View.VISIBLE);
            // Both layouts are made visible just before this, so a reused row does not keep an
            // earlier item's hidden state. Level 2 or less hides both; 3 or 4 hides only
            // LinearLayout_4; 5 or more shows both.
            if (data.level <= 2) {
                ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
                ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_2)).setVisibility(View.GONE);
            } else if (data.level <= 4) {
                ((LinearLayout) baseViewHolder.getView(R.id.LinearLayout_4)).setVisibility(View.GONE);
            }
        }
    }
}
