/*
 * Binds one activity file into a list row. The row gets the display name and a start time, shown
 * as time only when it falls on the current day. It also gets three metric titles with calories,
 * duration and average heart rate, plus an exercise picture. The picture comes from the file's own
 * photo link when it has one; otherwise it is a server image chosen by activity type. A fixed mask
 * image is then loaded over the picture. The nested converter reads only the public file field of
 * the item it is given.
 */
package app.ui.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.endpoint.ServerUrls;
import app.text.StringFormats;
import app.util.FormatUtils;
import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityItem extends BaseItem  {
    /**
     * Source of every value shown in the row. When it is null, convert leaves the reused row's
     * views as they were.
     */
    public AlaFile file;


    /**
     * Casts each bound object to ActivityItem, so this binder must only be registered for that
     * item type.
     */
    public static class ActivityItemConverter extends ListenerItemBinder {

        /**
         * Fills the row in a fixed order: text, then metrics, then the picture URL, then the
         * picture load, then the mask. A failure to parse the start time is caught and does not
         * stop the rest of the binding.
         */
        @Override
        public void convert(BaseViewHolder holder, Object data) {
             ActivityItem item = (ActivityItem) data;

            AlaFile file = item.file;
            if(file != null) {

                FileInfo info = file.getFileInfo();
                ActivityInfoLayer ail = file.getActivityInfoLayer();

                holder.setText(R.id.tv_name, info.getDispName());
                // The parse pattern expects a year-month-day date, a literal T, a time with
                // milliseconds, and a time-zone field. The display pattern uses slashes and drops
                // milliseconds and zone.
                String ymdhms =  "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
                String curFmt =  "yyyy/MM/dd HH:mm:ss";
                try {
                    String actStr = ail.getStartTime();
                    // Parsing uses the device's default locale and time zone, so the shown time is
                    // converted to local time.
                    SimpleDateFormat sdf = new SimpleDateFormat(ymdhms, Locale.getDefault());
                    Date date;
                    date = sdf.parse(actStr);
                    // The default display keeps the full date. It is replaced below only when the
                    // activity is on the current local day.
                    sdf = new SimpleDateFormat(curFmt, Locale.getDefault());
                    SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    SimpleDateFormat sdfHMS = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // Activities from today only show the time
                    if(sdfYMD.format(date).equals(sdfYMD.format(Calendar.getInstance().getTime()))) {
                        sdf = sdfHMS;
                    }
                    // For example, a start earlier today shows only HH:mm:ss. A start on any other
                    // day shows yyyy/MM/dd HH:mm:ss.
                    actStr = sdf.format(date);
                    holder.setText(R.id.tv_date, actStr);
                } catch (Exception e) {
                    // On any exception in the block above, the raw start-time string is shown
                    // unchanged.
                    holder.setText(R.id.tv_date, ail.getStartTime());
                }




                holder.setText(R.id.tv_title_1, R.string.universal_activityData_totalCalorie);
                // Calories are truncated toward zero by the int cast, so 152.9 displays as 152.
                holder.setText(R.id.tv_value_1, StringFormats.newBuilder("").append((int)ail.getCalories()).toString());

                holder.setText(R.id.tv_title_2, R.string.universal_activityData_totalTime);
                // Total seconds are rendered through FormatUtils.formatDuration rather than shown
                // as a raw number.
                holder.setText(R.id.tv_value_2, FormatUtils.formatDuration(ail.getTotalSecond()));

                holder.setText(R.id.tv_title_3, R.string.universal_activityData_limit_avgHr);
                // Average heart rate is appended as is, with no rounding or unit.
                holder.setText(R.id.tv_value_3, StringFormats.newBuilder("").append(ail.getAvgHr()).toString());

                ImageView avatar = holder.getView(R.id.img_avatar);
                // This row type never shows the avatar. It is hidden on every bind with a file, so
                // a recycled view cannot keep it visible.
                avatar.setVisibility(View.GONE);
                ImageView pic = holder.getView(R.id.img_exercise);

                String url="";
                String sub_type = ail.getType();
                String photo = info.getPhoto();
                // Any photo string containing "http" is used as the picture. Every "https" in it
                // is rewritten to "http" before loading.
                if (!TextUtils.isEmpty(photo) && photo.contains("http")) {
                    url = photo.replace("https", "http");
                }else {
                    int maxCnt=0;
                    String baseRoot="";
                    // Each known type code selects an image-name prefix and the number of images
                    // available for it. An unlisted code leaves maxCnt at 0.
                    switch (sub_type) {
                        case "1"://跑步
                            baseRoot="run_";
                            maxCnt=5;
                            break;
                        case "2"://腳踏車
                            baseRoot="cycle_";
                            maxCnt=6;
                            break;
                        case "3"://重訓
                            baseRoot="weightTraining_";
                            maxCnt=3;
                            break;
                        case "4"://游泳
                            baseRoot="swin_";
                            maxCnt=3;
                            break;
                        case "5"://有氧
                            baseRoot="aerobic_";
                            maxCnt=5;
                            break;
                        case "6"://划指
                            baseRoot="rowing_";
                            maxCnt=4;
                            break;
                        case "7"://球類
                            baseRoot="ball_";
                            maxCnt=7;
                            break;
                    }
                    // With maxCnt 0 the URL stays empty, and the picture is cleared further down.
                    if(maxCnt == 0){
                        url="";
                    } else {
                        // The image index is a random integer from 0 to maxCnt minus 1; for
                        // example, maxCnt 5 yields one of 0 to 4. The picture may therefore change
                        // each time the row is rebound.
                        url = new StringBuilder(ServerUrls.helpUrl.replace("https", "http")).append("app/public_html/img/").append(baseRoot).append((int) (Math.random() * maxCnt)).append(".jpg").toString();
                    }
                }

                // For type "7" this block runs after the switch and replaces its random URL. It
                // uses the file's photo if present, otherwise an image numbered by the activity's
                // subtype.
                if(ail.getType().equals("7")){
                    String sub = "" + ail.getSubType();
                    String photoUrl = info.getPhoto();
                    if (!TextUtils.isEmpty(photoUrl) && photoUrl.contains("http")) {
                        url = photoUrl.replace("https", "http");
                    }else {
                        if (sub == null) {
                            sub = "" + (int) (Math.random() * 7);
                        }
                        url = new StringBuilder(ServerUrls.helpUrl.replace("https", "http")).append("app/public_html/img/ball_").append(sub).append(".jpg").toString();
                    }
                }

                // An empty url skips loading and clears pic, cancelling any load still pending
                // on it.
                if(!TextUtils.isEmpty(url))
                    FormatUtils.loadImage(holder.itemView.getContext(), pic, url, true);
                else
                    Glide.with(holder.itemView.getContext()).clear(pic);

                ImageView img_mask = holder.getView(R.id.img_mask);
                // The mask image is loaded on every bind, whether or not the picture URL was
                // empty, and with false passed where the picture load passes true.
                FormatUtils.loadImage(holder.itemView.getContext(), img_mask, "http://media.example/RD_FW/FITNESS/configure/photo/exercise/mask_dark.png", false);

            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_activity_info;
        }


    }
}
