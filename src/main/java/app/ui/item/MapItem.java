/*
 * Describes a route map in a list row: the route's points, whether to draw them as a heat map, and
 * a Context for styling. The converter starts the map view's lifecycle once per view. It tags the
 * view with the item currently bound to it, then hands the item to MapReadyCallback, which draws
 * when the map is ready.
 */
package app.ui.item;

import android.content.Context;

import com.caltedex.alalib.bean.file.ActivityPointLayer;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.GoogleMapView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MapItem extends BaseItem  {
    public List<ActivityPointLayer> points;
    public boolean heatmap = false;
    public Context context;
    /**
     * Set once the item has been bound to a map view. Later binds of the same item to the same
     * view do nothing.
     */
    public boolean initialized = false;

    public MapItem(List<ActivityPointLayer> points, Context context, boolean _heatmap) {
        this.points = points;
        // When true, MapReadyCallback draws a heat map instead of the polyline and markers.
        this.heatmap = _heatmap;
        this.context=context;
    }

    public static class MapItemConverter extends ListenerItemBinder {


        @Override
        public void convert(BaseViewHolder holder, Object data) {
            final MapItem item = (MapItem) data;
            GoogleMapView mapView = holder.getView(R.id.map_view);
            // The tag is compared by reference, so an equal but distinct item still triggers a new
            // map request.
            if (mapView.getTag(R.id.map_view) != item) {
                // A view with no tag has never been bound, so onCreate, onResume and onStart run
                // only on its first bind. Rebinding a recycled view to another item skips them.
                if (mapView.getTag(R.id.map_view) == null) {
                    mapView.onCreate(null);
                    mapView.onResume();

                    mapView.onStart();
                }
                item.initialized = true;
                mapView.setTag(R.id.map_view, item);
                // Each call registers a new callback. A recycled view can therefore receive
                // drawing from more than one item if an earlier request has not finished.
                mapView.getMapAsync(new MapReadyCallback(this, item));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_map_google;
        }
    }
}
