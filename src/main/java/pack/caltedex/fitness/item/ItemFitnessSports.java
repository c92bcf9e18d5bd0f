/*
 * Provides a list item that shows a set of sports as swipeable images with left, right and start
 * buttons. ImgPageAdapter builds one page per sport from its photo resource. SportsItemProvider
 * binds the item to a ViewPager and keeps the selected index in its own position field, which the
 * buttons move with wrap-around. The start button saves the chosen sport id to preferences and
 * opens device selection through the fragment held by the item's listener.
 */
package pack.caltedex.fitness.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.device.PrefsStore;
import app.fitness.device.SportsPageChangeListener;
import app.fitness.listener.HomeFitnessSportsListener;
import app.ui.item.BaseItem;
import app.ui.item.ListenerItemBinder;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.DeviceSelectActivity;
import pack.caltedex.fitness.model.AlaSports;

public class ItemFitnessSports extends BaseItem {

    public List<AlaSports> sportsList;
    /**
     * At start time this is cast to HomeFitnessSportsListener, so any listener set here must be of
     * that type for the start button to work.
     */
    public SportsActionListener listener4;


    /**
     * Declares no methods and serves only as the declared type of listener4.
     */
    public interface SportsActionListener {
    }

    public static class ImgPageAdapter extends PagerAdapter {

        public Context context;
        public List<AlaSports> sportsList;

        public ImgPageAdapter(Context context, List<AlaSports> sportsList) {
            this.context = context;
            this.sportsList = sportsList;
        }

        @Override
        public int getCount() {
            return sportsList.size();
        }

        @Override
        public boolean isViewFromObject( View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast requires the root of the page layout to be a LinearLayout.
            container.removeView((LinearLayout)object);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = inflater.inflate(R.layout.adapter_fitness_sports_img, container, false);
            ImageView imageView = item.findViewById(R.id.image);
            imageView.setImageResource(sportsList.get(position).getPhoto());

            container.addView(item);
            return item;
        }
    }

    public static class SportsItemProvider extends ListenerItemBinder {

        /**
         * Index of the shown sport, shared by every binding through this provider; convert
         * restores the pager to it and the buttons change it.
         */
        public int position;

        public ViewPager.OnPageChangeListener pageListener;

        public SportsItemProvider() {
            // Registering these ids routes their clicks to onChildClick.
            addChildClickViewIds(R.id.button_left, R.id.button_right, R.id.start);
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_fitness_sports;
        }


        @Override
        public void convert(BaseViewHolder helper, Object data) {
            final ItemFitnessSports item = (ItemFitnessSports) data;

            final ViewPager pager = helper.findView(R.id.pager);
            ImgPageAdapter pageAdapter = new ImgPageAdapter(getContext(), item.sportsList);


            // The previous listener is kept in the pager's tag so a re-bound view does not collect
            // one listener per bind.
            Object oldListener = pager.getTag(R.id.pager);
            if (oldListener instanceof ViewPager.OnPageChangeListener) {
                pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
            }
            pageListener = new SportsPageChangeListener(this, item, helper);
            pager.addOnPageChangeListener(pageListener);
            pager.setTag(R.id.pager, pageListener);

            pager.setAdapter(pageAdapter);
            // Called directly so the listener handles the stored position even if setCurrentItem
            // reports no page change.
            pageListener.onPageSelected(position);
            pager.setCurrentItem(position);

        }

        @Override
        public void onChildClick(BaseViewHolder helper, View view, Object data, int position) {
            ItemFitnessSports item = (ItemFitnessSports) data;
            super.onChildClick(helper, view, data, position);

            if (view.getId() == R.id.start) {
                if (item.listener4 != null) {
                    // Uses the provider's position, not the adapter position passed in, to pick
                    // the sport to start.
                    AlaSports sports = item.sportsList.get(this.position);
                    HomeFitnessSportsListener homeListener = (HomeFitnessSportsListener) item.listener4;
                    // remember the chosen exercise type, then open device selection
                    PrefsStore.getInstance();
                    // The sport id is saved under EXERCISE_TYPE before the device selection screen
                    // opens with that same id.
                    PrefsStore.appPrefs.edit().putInt("EXERCISE_TYPE", sports.getId()).apply();
                    Fragment fragment = homeListener.fragment;
                    fragment.startActivity(DeviceSelectActivity.createIntent(fragment.getContext(), sports.getId(), true, true));
                }
            } else {
                // Left and right wrap around: with 5 sports, left from 0 gives -1 and becomes 4,
                // and right from 4 gives 5 and becomes 0.
                if (view.getId() == R.id.button_left) {
                    this.position--;
                    if (this.position < 0) {
                        this.position = item.sportsList.size() - 1;
                    }
                } else if (view.getId() == R.id.button_right) {
                    this.position++;
                    if (this.position >= item.sportsList.size()) {
                        this.position = 0;
                    }
                } else {
                    // Any other child click returns here without moving the pager.
                    return;
                }

                ViewPager pager = (ViewPager) helper.findView(R.id.pager);
                pager.setCurrentItem(this.position, true);
            }
        }
    }

}
