/*
 * Binds the profile avatar row. It keeps the click listener given at construction in the inherited
 * listener field and loads avatarUrl into the circular image view, which is stored on the item.
 */
package app.ui.item;

import android.widget.ImageView;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.keyboard.ItemClickListener;
import app.util.FormatUtils;
public class ProfileAvatarItem extends BaseItem {
    public CircleImageView avatarView;
    public String avatarUrl;

    public ProfileAvatarItem(ItemClickListener listener) {
        super();
        this.listener = listener;
    }

    public static class ProfileAvatarBinder extends ListenerItemBinder {

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            ProfileAvatarItem item = (ProfileAvatarItem)data;
            item.avatarView = holder.getView(R.id.img_avatar);

            // Unlike PhotoItem, there is no empty or null check before loading, so those cases are
            // left to FormatUtils.loadImage.
            FormatUtils.loadImage(holder.itemView.getContext(),(ImageView)holder.getView(R.id.img_avatar),item.avatarUrl,false);

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_profile_photo;
        }
    }
}
