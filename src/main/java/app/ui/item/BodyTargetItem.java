/*
 * Holds six colour, title and value slots plus an optional ring. Its binder copies them into six
 * CircleDataView cells and at most one of two BodyTargetView charts in a list row. Callers fill
 * the item through setColors, setTitles, setValues and setRing before it is bound, and level
 * decides how many rows of cells are visible. Any exception while binding is logged, and the row
 * keeps whatever was set before the failure.
 */
package app.ui.item;

import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.BodyTargetView;
import com.caltedex.alaui.widget.CircleDataView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.text.StringFormats;

public class BodyTargetItem extends BaseItem {
    /**
     * Ring radii; the chart is shown only when both are non-zero, and its diameter is set to twice
     * outerRadius.
     */
    public double outerRadius;
    public double innerRadius;
    /**
     * Decides which cell rows are visible; the default 0 counts as level 2 or below.
     */
    public int level = 0;
    /**
     * Mode 0 or 1 selects the arc chart and any other value the full chart; the value is also
     * copied onto the chosen view.
     */
    public int mode;
    /**
     * Colour resource ids per cell, all transparent by default; entries 0 and 1 also become the
     * two ring colours.
     */
    public int[] colors = new int[]{R.color.transparent, R.color.transparent
            , R.color.transparent, R.color.transparent
            , R.color.transparent, R.color.transparent};
    /**
     * Index 0 to 5 maps to view_0 to view_5; every slot defaults to an empty string.
     */
    public String[] titles = new String[]{"", "", "", "", "", ""};
    public String[] values = new String[]{"", "", "", "", "", ""};

    /**
     * Binds an item into item_trackdata_bodytarget; row clicks reach the item's listener through
     * ListenerItemBinder.
     */
    public static class BodyTargetItemBinder extends ListenerItemBinder<BodyTargetItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_trackdata_bodytarget;
        }

        @Override
        public void convert(BaseViewHolder holder, BodyTargetItem data) {
            // Indexes 0 to 5 are read from each array, so an array replaced with fewer than six
            // entries throws here and is caught below.
            try {
                CircleDataView view0 = holder.getView(R.id.view_0);
                CircleDataView view1 = holder.getView(R.id.view_1);
                CircleDataView view2 = holder.getView(R.id.view_2);
                CircleDataView view3 = holder.getView(R.id.view_3);
                CircleDataView view4 = holder.getView(R.id.view_4);
                CircleDataView view5 = holder.getView(R.id.view_5);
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
                // level 2 or below hides rows 2 and 4. level 3 or 4 hides only row 4. Above 4, all
                // rows are shown.
                holder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.VISIBLE);
                // Together with the line above, this resets both rows to visible, because a
                // recycled row may still hold GONE from an earlier item.
                holder.<LinearLayout>getView(R.id.LinearLayout_2).setVisibility(View.VISIBLE);
                if (data.level <= 2) {
                    holder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.GONE);
                    holder.<LinearLayout>getView(R.id.LinearLayout_2).setVisibility(View.GONE);
                } else if (data.level <= 4) {
                    holder.<LinearLayout>getView(R.id.LinearLayout_4).setVisibility(View.GONE);

                }
                // Both charts are hidden first so a recycled row shows no stale chart; at most one
                // is shown again below, and none if either radius is zero.
                holder.<BodyTargetView>getView(R.id.bodyTarget_chart_Arc).setVisibility(View.GONE);
                holder.<BodyTargetView>getView(R.id.bodyTarget_chart).setVisibility(View.GONE);
                // Example: outerRadius 50, innerRadius 30 and mode 1 select the arc chart, set its
                // diameter to 100 and its ring colours to colors[0] and colors[1].
                if (data.outerRadius != 0 && data.innerRadius != 0) {
                    BodyTargetView bodyTargetView;
                    if (data.mode == 0 || data.mode == 1) {
                        bodyTargetView = holder.getView(R.id.bodyTarget_chart_Arc);
                        bodyTargetView.diameter = 2.0 * data.outerRadius;
                        bodyTargetView.outerRadius = data.outerRadius;
                        bodyTargetView.innerRadius = data.innerRadius;
                        bodyTargetView.ringColors = new int[]{data.colors[0], data.colors[1]};
                        bodyTargetView.mode = data.mode;
                    } else {
                        bodyTargetView = holder.getView(R.id.bodyTarget_chart);
                        bodyTargetView.diameter = 2.0 * data.outerRadius;
                        bodyTargetView.outerRadius = data.outerRadius;
                        bodyTargetView.innerRadius = data.innerRadius;
                        bodyTargetView.ringColors = new int[]{data.colors[0], data.colors[1]};
                        bodyTargetView.mode = data.mode;
                    }
                    // The fields above are plain assignments that cannot trigger drawing, so
                    // invalidate is needed for the view to redraw with them.
                    bodyTargetView.invalidate();
                    bodyTargetView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // The exception is logged with the binder class instead of being rethrown, so
                // binding of the list continues.
                StringFormats.logException(BodyTargetItemBinder.class, new StringBuilder(), e);
            }
        }
    }

    /**
     * The inner radius comes before the outer one in the arguments. Values only take effect when
     * the row is next bound.
     */
    public void setRing(double innerRadius, double outerRadius, int mode) {
        this.mode = mode;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
    }

    /**
     * Writes all six slots into the existing array, which the binder reads on its next convert.
     */
    public void setColors(int color0, int color1, int color2, int color3, int color4, int color5) {
        colors[0] = color0;
        colors[1] = color1;
        colors[2] = color2;
        colors[3] = color3;
        colors[4] = color4;
        colors[5] = color5;
    }

    /**
     * Values are shown in the cells with the same index; null is passed on to the view unchanged.
     */
    public void setValues(String value0, String value1, String value2, String value3, String value4, String value5) {
        values[0] = value0;
        values[1] = value1;
        values[2] = value2;
        values[3] = value3;
        values[4] = value4;
        values[5] = value5;
    }

    /**
     * Titles follow the same index order as colours and values.
     */
    public void setTitles(String title0, String title1, String title2, String title3, String title4, String title5) {
        titles[0] = title0;
        titles[1] = title1;
        titles[2] = title2;
        titles[3] = title3;
        titles[4] = title4;
        titles[5] = title5;
    }

}
