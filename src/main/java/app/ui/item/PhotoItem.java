/*
 * Binds a single image row: stores the ImageView on the item and loads photoUrl into it unless the
 * URL is empty.
 */
package app.ui.item;

import android.widget.ImageView;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.FormatUtils;
public class PhotoItem extends BaseItem {
    public String photoUrl;
    public ImageView photoView;
    public static class PhotoBinder extends BaseBinder {

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            PhotoItem item = (PhotoItem) data;
            item.photoView = holder.getView(R.id.image);
            // photoUrl must not be null, because equals is called on it. An empty string skips
            // loading, leaving the view's current image.
            if (!item.photoUrl.equals("")) {
                FormatUtils.loadImage(holder.itemView.getContext(),(ImageView) holder.getView(R.id.image),item.photoUrl,false);

            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_photo;
        }
    }
}
