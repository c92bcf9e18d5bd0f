/*
 * Row model and binder for one device entry in a list. Each item holds the device's serial number,
 * firmware and rf versions, last sync text and three badge flags, and loads product info from
 * UserCache when it is built. On bind, the binder looks the serial number up in that product info
 * and, when a model entry exists, loads the model image with Glide and fills the name, the info
 * rows and the badges. A tap on the row goes to the item's listener.
 */
package app.ui.item;

import android.content.Context;
import android.widget.ImageView;

import com.caltedex.alalib.bean.product.AlaProductInfo;
import com.caltedex.alalib.bean.product.ModelNameInquireBean;
import com.caltedex.alalib.bean.product.ProductsInfoBean;
import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.keyboard.ItemClickListener;
import app.util.UserCache;
import app.text.StringFormats;

public class DeviceInfoItem2 extends BaseItem {

    public String serialNumber;
    public String fwVersion;
    public String rfVersion;
    public String lastSync;
    /**
     * These are boxed flags that convert unboxes for setVisible, so none of the three may be null
     * when the row is bound.
     */
    public Boolean isMainDevice = false;
    public Boolean isOtaDevice = false;
    public Boolean isAlaDevice = false;
    /**
     * Read from UserCache at construction; convert uses it to find the product for serialNumber,
     * and a null value leaves the row unfilled.
     */
    public AlaProductInfo productInfo;

    public DeviceInfoItem2(Context context, String serialNumber, String fwVersion, String rfVersion, String lastSync, Boolean isMainDevice, Boolean isOtaDevice, Boolean isAlaDevice) {
        this.serialNumber = serialNumber;
        this.fwVersion = fwVersion;
        this.rfVersion = rfVersion;
        this.lastSync = lastSync;
        this.isMainDevice = isMainDevice;
        this.isOtaDevice = isOtaDevice;
        this.isAlaDevice = isAlaDevice;
        this.productInfo = UserCache.loadProductInfo(context);
    }

    /**
     * Same as the first constructor, but also stores the listener that onClick forwards taps to.
     */
    public DeviceInfoItem2(Context context, String serialNumber, String fwVersion, String rfVersion, String lastSync, Boolean isMainDevice, Boolean isOtaDevice, Boolean isAlaDevice, ItemClickListener l) {
        this.listener = l;
        this.serialNumber = serialNumber;
        this.fwVersion = fwVersion;
        this.rfVersion = rfVersion;
        this.lastSync = lastSync;
        this.isMainDevice = isMainDevice;
        this.isOtaDevice = isOtaDevice;
        this.isAlaDevice = isAlaDevice;
        this.productInfo = UserCache.loadProductInfo(context);
    }

    public static class DeviceInfoConverter extends BaseBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_device_info_v2list;
        }

        /** A tap on the row goes to the item's listener, as ListenerItemBinder does. */
        @Override
        public void onClick(BaseViewHolder holder, android.view.View view, Object data, int position) {
            // The first constructor doesn't set listener; when listener is null, the tap is
            // dropped.
            if (((DeviceInfoItem2) data).listener != null)
                ((DeviceInfoItem2) data).listener.onItemClick(view, (DeviceInfoItem2) data, position);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            DeviceInfoItem2 item = (DeviceInfoItem2)o;

            // Three lookups guard the bind: the product info, the product for this serial, and a
            // non-empty model list. If any of them fails, no view in the row is written.
            if(item.productInfo != null) {
                ProductsInfoBean info = item.productInfo.getProductInfo(item.serialNumber);
                if(info != null) {
                    if(info.getModelNameInquire() != null && info.getModelNameInquire().size() > 0) {
                        // Only the first model entry is used, e.g. a product that lists two models
                        // shows the first one's name and image.
                        ModelNameInquireBean model = info.getModelNameInquire().get(0);
                        // The image address is a fixed base path followed by the model's image
                        // name; the unknown icon shows while the image loads and if loading fails.
                        ImageView img = baseViewHolder.getView(R.id.img_device);

                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(baseViewHolder.itemView.getContext())
                                .load(StringFormats.newBuilder("http://app.devices.example/app/public_html/products/")
                                        .append(model.getModelImg()).toString())
                                .placeholder(R.mipmap.unknown))
                                .error(R.mipmap.unknown))
                                .into(img);

                        baseViewHolder.setText(R.id.tv_name, model.getModelName());
                        baseViewHolder.setText(R.id.tv_model_info_show1, getContext().getString(R.string.universal_deviceSetting_serialNumber) + ": " + item.serialNumber);
                        // fwVersion must be non-null. An empty version skips its row. These rows
                        // and badges are shown or hidden here on every bind.
                        if(!item.fwVersion.equals("")) {
                            baseViewHolder.setText(R.id.tv_model_info_show2, getContext().getString(R.string.universal_ota_fwVersion) + ": " + item.fwVersion);
                            baseViewHolder.setVisible(R.id.tv_model_info_show2, true);
                        } else {
                            baseViewHolder.setVisible(R.id.tv_model_info_show2, false);
                        }

                        // Unlike the fwVersion check, this form doesn't throw on null: a null
                        // rfVersion is not equal to "", so its row is shown.
                        if(!"".equals(item.rfVersion))
                        {
                            baseViewHolder.setText(R.id.tv_model_info_show3, getContext().getString(R.string.universal_ota_rfVersion) + ": " + item.rfVersion);
                            baseViewHolder.setVisible(R.id.tv_model_info_show3, true);
                        } else {
                            baseViewHolder.setVisible(R.id.tv_model_info_show3, false);
                        }

                        // Only this row's text is set; its visibility is never changed here.
                        baseViewHolder.setText(R.id.tv_model_info_show4, getContext().getString(R.string.universal_activityData_lastSync) + ": " + item.lastSync);
                        baseViewHolder.setVisible(R.id.tv_name_ismain, item.isMainDevice);
                        baseViewHolder.setVisible(R.id.tv_name_isota, item.isOtaDevice);
                        baseViewHolder.setVisible(R.id.tv_name_isala, item.isAlaDevice);
                    }
                }
            }
        }
    }
}
