/*
 * Binds a device-info row from a model id and the product catalogue read from the user cache when
 * the item is built. The provider looks up the product for that id, takes only the first
 * model-name entry, and fills in the picture, the display name, both ids and the model type text.
 * If the catalogue, the product or its model-name list is null or empty, nothing is written, so
 * the views keep whatever they held before.
 */
package app.ui.item;

import android.content.Context;
import android.widget.ImageView;

import com.caltedex.alalib.bean.product.AlaProductInfo;
import com.caltedex.alalib.bean.product.ModelNameInquireBean;
import com.caltedex.alalib.bean.product.ProductsInfoBean;
import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.FormatUtils;
import app.ui.item.BaseItem;
import app.util.UserCache;

public class DeviceInfoItem extends BaseItem {
    public String modelId;
    public AlaProductInfo productInfo;

    public DeviceInfoItem(Context context, String modelId) {
        this.modelId = modelId;
        // Loaded once, when the item is built; it may be null, which convert checks before any
        // lookup.
        productInfo = UserCache.loadProductInfo (context);
    }

    public static class DeviceInfoItemProvider extends BaseBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_device_info;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            DeviceInfoItem deviceInfoItem = (DeviceInfoItem) o;
            if (deviceInfoItem.productInfo != null) {
                // The lookup is keyed by the item's own model id; a null result skips the whole
                // binding.
                ProductsInfoBean productsInfoBean = deviceInfoItem.productInfo.getProductInfo (deviceInfoItem.modelId);
                if (productsInfoBean != null && productsInfoBean.getModelNameInquire () != null &&
                        productsInfoBean.getModelNameInquire ().size () > 0) {
                    // Only index 0 is used, even when the catalogue lists several model-name
                    // entries.
                    ModelNameInquireBean modelNameInquireBean = productsInfoBean.getModelNameInquire ().get (0);

                    // picture
                    ImageView pic = (ImageView) baseViewHolder.getView (R.id.img_device);
                    // The image address is the fixed products path with the model image name
                    // appended; the last argument is passed through to FormatUtils unchanged.
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (), pic,
                            "http://cloud.wearables.example/app/public_html/products/" + modelNameInquireBean.getModelImg (), true);

                    baseViewHolder.setText (R.id.tv_name, modelNameInquireBean.getModelName ());
                    // Puts the catalogue's model id and the id the item was built with on two
                    // lines, so both show even when they differ.
                    baseViewHolder.setText (R.id.tv_model_id,
                            productsInfoBean.getModelID () + "\n" + deviceInfoItem.modelId);
                    baseViewHolder.setText (R.id.tv_model_type,
                            deviceInfoItem.productInfo.getModelTypeName (productsInfoBean.getModelType (), baseViewHolder.itemView.getContext ()));
                }
            }
        }
    }
}
