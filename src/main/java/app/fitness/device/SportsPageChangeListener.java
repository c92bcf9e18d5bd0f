/*
 * Keeps a sports card in step with its ViewPager. When a page is selected, it records the index on
 * the page holder. It then shows the name and description of the sport at that index, taken from
 * the adapter's list. The scroll callbacks are left empty. Any failure during selection is logged
 * rather than thrown.
 */
package app.fitness.device;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.item.ItemFitnessSports;
import pack.caltedex.fitness.model.AlaSports;
import app.text.StringFormats;

public class SportsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ItemFitnessSports.SportsItemProvider pageHolder;
    public final ItemFitnessSports adapter;
    public final BaseViewHolder holder;

    public SportsPageChangeListener(ItemFitnessSports.SportsItemProvider pageHolder, ItemFitnessSports adapter, BaseViewHolder holder) {
        this.pageHolder = pageHolder;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The index is stored before the list lookup, so the holder's position changes even
            // when the list has no entry at this position.
            pageHolder.position = position;
            AlaSports sports = adapter.sportsList.get(position);

            holder.setText(R.id.holder_data_item_controller_popup_item_title, sports.getName());
            holder.setText(R.id.holder_data_item_popup_item_subtitle, sports.getDescription());
        } catch (Exception e) {
            final StringBuilder builder = StringFormats.newBuilder("onPageSelected ");
            StringFormats.logException(e, builder);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
