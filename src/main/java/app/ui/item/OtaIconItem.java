/*
 * Binds an OTA icon row. convert starts a looping Lottie animation from a bundled asset and, for
 * each icon resource that is nonzero, sets it on its IconView. The found views are stored back on
 * the item so that code holding the item can reach them after binding.
 */
package app.ui.item;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.IconView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OtaIconItem extends BaseItem {
    /**
     * A value of 0 means no icon. That view is then neither looked up nor set, so its field keeps
     * whatever it held before.
     */
    public int iconRes = 0;
    public int subIconRes = 0;
    public IconView iconView;
    public IconView subIconView;

    public LottieAnimationView animationView;

    public OtaIconItem(int iconRes) {
        super();
        this.iconRes = iconRes;
    }

    public static class OtaIconBinder extends BaseBinder {

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            OtaIconItem item = (OtaIconItem) data;

            item.animationView = holder.getView(R.id.ota_Animation);
            item.animationView.setAnimation( "lottiefiles/pair_and_ota.json");
            // INFINITE makes the animation loop until something stops it.
            item.animationView.setRepeatCount(LottieDrawable.INFINITE);
            item.animationView.playAnimation();

            if (item.iconRes != 0) {
                item.iconView = holder.getView(R.id.ota_Icon);
                item.iconView.setIcon(item.iconRes);
            }

            if (item.subIconRes != 0) {
                item.subIconView = holder.getView(R.id.ota_Icon_sub);
                item.subIconView.setIcon(item.subIconRes);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ota_icon;
        }
    }
}
