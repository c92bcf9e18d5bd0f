/*
 * Describes one connected device row, with its name, picture, battery, sync progress, connection
 * dot and firmware-update mark, and binds it to the view. The full convert draws every part inside
 * one try block that logs any exception, so a failure stops the drawing of the parts after it. The
 * payload convert redraws only the parts named by integer payloads: 1 battery, 2 sync progress, 3
 * connection and 4 update mark. The fields are set by callers before binding, and context must be
 * set for every colour lookup.
 */
package app.ui.item;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.CircleView;
import com.caltedex.alaui.widget.IconView;
import com.caltedex.alaui.widget.ring_progress.RingProgress;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FormatUtils;
import app.ui.item.BaseItem;
import app.widget.ringprogress.RingProgressItem;

public class SyncDeviceItem extends BaseItem {


    /**
     * 0 paints the dot grey and 1 paints it in the quadrant colour; any other value leaves the
     * previous colour.
     */
    public int connectState;
    /**
     * 0 makes the update mark transparent and 1 gives it a visible colour; other values change
     * nothing.
     */
    public int otaState;
    public String deviceName;
    /**
     * Percent with sentinels: 0 waiting, 100 completed, -100 not synced, -1 leaves the sync views
     * as they are, anything else is drawn as syncing at that percent.
     */
    public int syncProgress;
    /**
     * Bands of 80 and up, 60–79, 40–59, 20–39 and 0–19 each pick a glyph; -1 only hides the icon;
     * other negatives change nothing.
     */
    public int batteryLevel;
    /**
     * Used for every ContextCompat colour lookup; if it is null, the lookup throws, and in the
     * full bind the try block logs it.
     */
    public Context context;

    @Override
    public int getType() {
        // Returns 2 as the view type for this item.
        return 2;
    }

    public static class SyncDeviceItemProvider extends BaseBinder{
        @Override
        public int getLayoutId() {
            return R.layout.item_connect_sync_device_h;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            SyncDeviceItem syncDeviceItem = (SyncDeviceItem) o;
            // Any exception, such as a null deviceName reaching contains, is caught below, and the
            // battery, sync, connection and update sections after it are skipped.
            try {
                String url;
                TextView syncUI_name = (TextView) baseViewHolder.getView (R.id.syncUI_name);
                // The raw name is written first and replaced by a display name only if one of the
                // checks below matches.
                syncUI_name.setText (syncDeviceItem.deviceName);

                // set picture
                url = "https://cloud.wearables.example/".replace("https", "http");
                ImageView syncUI_pic = (ImageView) baseViewHolder.getView(R.id.syncUI_pic);
                // The base address is the https host rewritten to http. The checks run in order,
                // and the first substring match wins. OP001 and WP001 reuse the ob001 and wb001
                // images. With no match, the raw name stays and the picture is not loaded.
                if (syncDeviceItem.deviceName.contains ("WB002")) {
                    syncUI_name.setText ("Star TWO");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/wb002.png"), true);
                } else if (syncDeviceItem.deviceName.contains ("OB001")) {
                    syncUI_name.setText ("Obeat ONE");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/ob001.png"), true);
                } else if (syncDeviceItem.deviceName.contains ("OB003")) {
                    syncUI_name.setText ("Obeat 3 NFC");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/ob003.png"), true);
                } else if (syncDeviceItem.deviceName.contains ("OP001")) {
                    syncUI_name.setText ("Obeat ONE Plus");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/ob001.png"), true);
                } else if (syncDeviceItem.deviceName.contains ("WB001")) {
                    syncUI_name.setText ("Star ONE");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/wb001.png"), true);
                } else if (syncDeviceItem.deviceName.contains ("WP001")) {
                    syncUI_name.setText ("Star ONE Plus");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/wb001.png"), true);
                } else if (syncDeviceItem.deviceName.contains ("Star ONE")) {
                    // Reached only for names containing none of the codes above but containing
                    // "Star ONE"; it uses the same image as WB001.
                    syncUI_name.setText ("Star ONE");
                    FormatUtils.loadImage (baseViewHolder.itemView.getContext (),
                            syncUI_pic,
                            url.concat ("app/public_html/products/img/wb001.png"), true);
                }

                // set battery icon
                IconView syncUI_battery = (IconView) baseViewHolder.getView(R.id.syncUI_battery);
                // Worked case: a level of 45 fails the checks for 80 and up, 60 and up, and below
                // 40, so it falls to the final else and gets the two-bar glyph.
                if (syncDeviceItem.batteryLevel >= 80) {
                    syncUI_battery.setText (R.string.ic_p1_057_battery_full);
                    syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                } else if (syncDeviceItem.batteryLevel >= 60) {
                    syncUI_battery.setText (R.string.ic_p1_056_battery_3);
                    syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                } else if (syncDeviceItem.batteryLevel < 40) {
                    if (syncDeviceItem.batteryLevel >= 20) {
                        syncUI_battery.setText (R.string.ic_p1_054_battery_1);
                        syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_hr_zone_4));
                    } else if (syncDeviceItem.batteryLevel >= 0) {
                        syncUI_battery.setText (R.string.ic_p1_053_battery_0);
                        syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_hr_zone_5));
                    } else if (syncDeviceItem.batteryLevel == -1) {
                        // Only the colour changes for -1, so the glyph from an earlier bind stays
                        // but is not seen.
                        syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                    }
                } else {
                    syncUI_battery.setText (R.string.ic_p1_055_battery_2);
                    syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                }

                // set sync progress
                TextView syncUI_staticText = (TextView) baseViewHolder.getView(R.id.syncUI_staticText);
                TextView syncUI_static = (TextView) baseViewHolder.getView(R.id.syncUI_static);
                IconView syncUI_action = (IconView) baseViewHolder.getView(R.id.syncUI_action);
                RingProgress syncUI_ring = (RingProgress) baseViewHolder.getView(R.id.syncUI_ring);
                // The ring's width and full 360-degree sweep are set again on every bind.
                syncUI_ring.setRingWidthScale (0.95f);
                syncUI_ring.setSweepAngle (360);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Only on API 23 and up, where Context.getColor exists; it uses the binder's
                    // getContext rather than the item's context.
                    syncUI_ring.setBackgroundRing (true, getContext ().getColor (R.color.ala_target_color));
                }
                // A fresh single-entry ring list starting at progress 0 is built on each bind;
                // only the branches that call setData hand it to the ring.
                RingProgressItem ringItem = new RingProgressItem(0, "", "",
                        ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_title),
                        ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_title) );
                List<RingProgressItem> mRingList = new ArrayList<>();
                mRingList.add (ringItem);
                if (syncDeviceItem.syncProgress == 0) {
                    syncUI_static.setText (R.string.universal_status_waiting);
                    syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content_3));
                    // The percent text is written but coloured transparent, so only the status
                    // line is seen in this state.
                    syncUI_staticText.setText ("0%");
                    syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                    syncUI_ring.setVisibility (View.INVISIBLE);
                } else if (syncDeviceItem.syncProgress == 100) {
                    syncUI_static.setText (R.string.universal_btDevice_syncCompleted);
                    syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                    syncUI_staticText.setText ("100%");
                    syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                    ringItem.progress = 100;
                    // The ring gets its full data but is hidden right after, the same as in the
                    // other finished states.
                    syncUI_ring.setData (mRingList, 100);
                    syncUI_ring.setVisibility (View.INVISIBLE);
                } else if (syncDeviceItem.syncProgress == -100){
                    syncUI_static.setText (R.string.universal_btDevice_notSync);
                    syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                    syncUI_staticText.setText ("0%");
                    syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                    syncUI_ring.setVisibility (View.INVISIBLE);
                } else if (syncDeviceItem.syncProgress != -1){
                    syncUI_static.setText (R.string.universal_status_syncing);
                    syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_icon_hit));
                    // In integer arithmetic this gives back syncProgress: 37 * 100 / 100 = 37,
                    // shown as "37%".
                    syncUI_staticText.setText (syncDeviceItem.syncProgress * 100 / 100 + "%");
                    syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.colorAccent));
                    ringItem.progress = syncDeviceItem.syncProgress * 100 / 100;
                    syncUI_ring.setData (mRingList, 0);
                    // Only the syncing state makes the ring visible; the other handled states hide
                    // it.
                    syncUI_ring.setVisibility (View.VISIBLE);
                }

                // set connect state
                CircleView syncUI_connect = (CircleView) baseViewHolder.getView(R.id.syncUI_connect);
                // Only 0 and 1 are handled; other values keep the dot colour from the last bind.
                if (syncDeviceItem.connectState == 0) {
                    syncUI_connect.setColorId(R.color.ala_text_content_3);
                } else if (syncDeviceItem.connectState == 1) {
                    syncUI_connect.setColorId(R.color.ala_quadrant_4);
                }

                // set ota state
                TextView syncUI_ota = (IconView) baseViewHolder.getView(R.id.syncUI_ota);
                // The mark is hidden by colour alone, so it still takes up its space in the
                // layout.
                if (syncDeviceItem.otaState == 0) {
                    syncUI_ota.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                } else if (syncDeviceItem.otaState == 1) {
                    syncUI_ota.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_hr_zone_3));
                }

            } catch (Exception ex) {
                // Logs under the provider's simple class name; the row stays partly drawn.
                Log.e (SyncDeviceItemProvider.class.getSimpleName (), "ItemConnectSyncDevice convert: ".concat (ex.toString ()));
            }
        }

        /**
         * Partial rebind: each payload is cast to int, so a non-Integer payload throws, and there
         * is no try block here, so such exceptions propagate. Unknown payload values are ignored.
         */
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o, List list) {
            SyncDeviceItem syncDeviceItem = (SyncDeviceItem) o;
            // Payloads are handled in list order; a repeated payload redraws that part again.
            for (Object iobj : list) {
                int i = (int) iobj;
                if (i == 1) { // set battery icon
                    IconView syncUI_battery = (IconView) baseViewHolder.getView(R.id.syncUI_battery);
                    // Same battery bands and colours as the full bind, so changes to the
                    // thresholds must be made in both places.
                    if (syncDeviceItem.batteryLevel >= 80) {
                        syncUI_battery.setText(R.string.ic_p1_057_battery_full);
                        syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                    } else if (syncDeviceItem.batteryLevel >= 60) {
                        syncUI_battery.setText(R.string.ic_p1_056_battery_3);
                        syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                    } else if (syncDeviceItem.batteryLevel < 40) {
                        if (syncDeviceItem.batteryLevel >= 20) {
                            syncUI_battery.setText(R.string.ic_p1_054_battery_1);
                            syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_hr_zone_4));
                        } else if (syncDeviceItem.batteryLevel >= 0) {
                            syncUI_battery.setText(R.string.ic_p1_053_battery_0);
                            syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_hr_zone_5));
                        } else if (syncDeviceItem.batteryLevel == -1) {
                            syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                        }
                    } else {
                        syncUI_battery.setText(R.string.ic_p1_055_battery_2);
                        syncUI_battery.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                    }
                } else if (i == 2) { // set sync progress
                    TextView syncUI_staticText = (TextView) baseViewHolder.getView(R.id.syncUI_staticText);
                    TextView syncUI_static = (TextView) baseViewHolder.getView(R.id.syncUI_static);
                    IconView syncUI_action = (IconView) baseViewHolder.getView(R.id.syncUI_action);
                    RingProgress syncUI_ring = (RingProgress) baseViewHolder.getView(R.id.syncUI_ring);
                    syncUI_ring.setRingWidthScale(0.95f);
                    syncUI_ring.setSweepAngle(360);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        syncUI_ring.setBackgroundRing (true, getContext ().getColor(R.color.ala_target_color));
                    }
                    RingProgressItem ringItem = new RingProgressItem (0, "", "",
                            ContextCompat.getColor (syncDeviceItem.context, R.color.ala_text_title),
                            ContextCompat.getColor (syncDeviceItem.context, R.color.ala_text_title));
                    List<RingProgressItem> mRingList = new ArrayList<> ();
                    mRingList.add (ringItem);
                    // Unlike the full bind, 0, 100 and -100 all fall through to the shared
                    // setData(…, 100) and hide below; syncing and -1 skip that with continue.
                    if (syncDeviceItem.syncProgress == 0) {
                        syncUI_static.setText(R.string.universal_status_waiting);
                        syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content_3));
                        syncUI_staticText.setText("0%");
                        syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                        // Progress is set to 0 here so the shared setData below draws an empty
                        // ring.
                        ringItem.progress = 0;
                    } else if (syncDeviceItem.syncProgress == 100) {
                        syncUI_static.setText(R.string.universal_btDevice_syncCompleted);
                        syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                        syncUI_staticText.setText("100%");
                        syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                        ringItem.progress = 100;
                    } else if (syncDeviceItem.syncProgress == -100){
                        syncUI_static.setText(R.string.universal_btDevice_notSync);
                        syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_text_content));
                        syncUI_staticText.setText("0%");
                        syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                        ringItem.progress = 0;
                    } else if (syncDeviceItem.syncProgress != -1){
                        syncUI_static.setText(R.string.universal_status_syncing);
                        syncUI_static.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_icon_hit));
                        syncUI_staticText.setText(syncDeviceItem.syncProgress * 100 / 100 + "%");
                        syncUI_staticText.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.colorAccent));
                        ringItem.progress = syncDeviceItem.syncProgress * 100 / 100;
                        syncUI_ring.setData (mRingList, 0);
                        syncUI_ring.setVisibility (View.VISIBLE);
                        // Skips the shared hide below, so the ring stays visible while syncing.
                        continue;
                    } else {
                        // -1 leaves every sync view unchanged and moves on to the next payload.
                        continue;
                    }
                    // Reached only for 0, 100 and -100: the ring is given its data, then hidden.
                    syncUI_ring.setData (mRingList, 100);
                    syncUI_ring.setVisibility (View.INVISIBLE);
                } else if (i == 3) { // set connect state
                    CircleView syncUI_connect = (CircleView) baseViewHolder.getView(R.id.syncUI_connect);
                    // Same rule as the full bind: only 0 and 1 change the dot.
                    if (syncDeviceItem.connectState == 0) {
                        syncUI_connect.setColorId(R.color.ala_text_content_3);
                    } else if (syncDeviceItem.connectState == 1) {
                        syncUI_connect.setColorId(R.color.ala_quadrant_4);
                    }
                } else if (i == 4) { // set ota state
                    TextView syncUI_ota = (IconView) baseViewHolder.getView(R.id.syncUI_ota);
                    // Same rule as the full bind: only 0 and 1 change the mark.
                    if (syncDeviceItem.otaState == 0) {
                        syncUI_ota.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.transparent));
                    } else if (syncDeviceItem.otaState == 1) {
                        syncUI_ota.setTextColor(ContextCompat.getColor(syncDeviceItem.context, R.color.ala_hr_zone_3));
                    }
                }

            }
        }
    }
}
