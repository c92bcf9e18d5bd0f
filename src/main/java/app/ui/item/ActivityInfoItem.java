/*
 * Binds a summary card for one recorded activity into a list row: author, start time, calories,
 * duration, average heart rate, avatar and a background picture. The picture is the file's own
 * photo when it holds an http address; otherwise a randomly numbered stock image is picked by
 * activity type. Type "7" is then handled again by sub-type. A bound flag makes the binding run at
 * most once per item.
 */
package app.ui.item;

import android.text.TextUtils;
import android.widget.ImageView;

import com.caltedex.alalib.bean.file.ActivityInfoLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.FormatUtils;
import app.endpoint.ServerUrls;
import app.text.StringFormats;
import app.util.AlaLog;

public class ActivityInfoItem extends BaseItem {

    public AlaFile file;
    public UserProfile userProfile;
    /**
     * Set at the end of a full bind; afterwards convert does nothing for this item, so a later
     * change to file is not shown unless the flag is reset.
     */
    public boolean bound = false;

    public ActivityInfoItem() {

    }

    public static class ActivityInfoItemProvider extends ListenerItemBinder<ActivityInfoItem> {

        @Override
        public int getLayoutId() {
            return R.layout.item_activity_info;
        }

        @Override
        public void convert(BaseViewHolder helper, ActivityInfoItem data) {
            // Without a file nothing is bound and bound stays false, so a later call can still
            // fill the row.
            if (data.file != null && !data.bound) {
                FileInfo fileInfo = data.file.getFileInfo();
                ActivityInfoLayer srcA = data.file.getActivityInfoLayer();

                helper.setText(R.id.tv_name, fileInfo.getAuthorName());
                String time = srcA.getStartTime();
                try {
                    // Parses a timestamp with milliseconds and zone offset into local "yyyy/MM/dd
                    // HH:mm:ss"; if parsing fails, the empty catch leaves the raw start time on
                    // screen.
                    Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault()).parse(time);
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                    time = ft.format(date);
                } catch (Exception e) {
                }
                helper.setText(R.id.tv_date, time);
                helper.setText(R.id.tv_title_1, R.string.universal_activityData_totalCalorie);
                // Calories are truncated to a whole number before display.
                helper.setText(R.id.tv_value_1, StringFormats.newBuilder("").append((int) srcA.getCalories()).toString());
                helper.setText(R.id.tv_title_2, R.string.universal_activityData_totalTime);
                helper.setText(R.id.tv_value_2, FormatUtils.formatDuration(srcA.getTotalSecond()));
                helper.setText(R.id.tv_title_3, R.string.universal_activityData_limit_avgHr);
                helper.setText(R.id.tv_value_3, StringFormats.newBuilder("").append(srcA.getAvgHr()).toString());

                ImageView avatar = helper.getView(R.id.img_avatar);
                // userProfile must be set whenever file is, or this line throws.
                FormatUtils.loadImage(helper.itemView.getContext(), avatar, data.userProfile.getAvatarUrl(), true);

                ImageView exercise = helper.getView(R.id.img_exercise);
                String url = "";
                String t = "";
                String photo = fileInfo.getPhoto();
                // A photo string containing "http" is used directly, with "https" rewritten to
                // "http".
                if (!TextUtils.isEmpty(photo) && photo.contains("http")) {
                    url = photo.replace("https", "http");
                } else {
                    int r = -1;
                    // Maps type strings "1" to "7" onto 0 to 6; any other type leaves -1, which
                    // the next switch treats as the default.
                    switch (srcA.getType()) {
                        case "1":
                            r = 0;
                            break;
                        case "2":
                            r = 1;
                            break;
                        case "3":
                            r = 2;
                            break;
                        case "4":
                            r = 3;
                            break;
                        case "5":
                            r = 4;
                            break;
                        case "6":
                            r = 5;
                            break;
                        case "7":
                            r = 6;
                            break;
                    }
                    // r is reused as the number of stock images for the type; for running r
                    // becomes 5, so the index (int)(5 × random) lies between 0 and 4.
                    switch (r) {   //0.跑步, 1:自由車, 2:重訓, 3:游泳, 4:有氧, 5:划船機, 6:球技運動
                        case 0:
                            t = "run_";
                            r = 5;
                            break;
                        case 1:
                            t = "cycle_";
                            r = 6;
                            break;
                        case 2:
                            t = "weightTraining_";
                            r = 3;
                            break;
                        case 3:
                            t = "swin_";
                            r = 3;
                            break;
                        case 4:
                            t = "aerobic_";
                            r = 5;
                            break;
                        case 5:
                            t = "rowing_";
                            r = 4;
                            break;
                        case 6:
                            t = "ball_";
                            r = 7;
                            break;
                        default:
                            r = 0;
                            break;
                    }
                    // Only the default case sets r to 0, leaving url empty.
                    if (r > 0) {
                        url = StringFormats.joinValue(
                                new StringBuilder().append(ServerUrls.helpUrl.replace("https", "http"))
                                        .append("app/public_html/img/").append(t),
                                (int) (r * Math.random()), ".jpg");
                    }
                }
                // Type "7" overrides the choice above, preferring the photo again and otherwise
                // building a ball_ image name from the sub-type value.
                if (srcA.getType().equals("7")) {
                    // subType
                    String sub = "" + srcA.getSubType();
                    t = fileInfo.getPhoto();
                    if (!TextUtils.isEmpty(t) && t.contains("http")) {
                        url = t.replace("https", "http");
                    } else {
                        if (null == sub) {
                            // random
                            double r = Math.random() * 7;
                            sub = StringFormats.joinValue(new StringBuilder(), (int) r, "");
                        }
                        url = StringFormats.joinValue(new StringBuilder().append(ServerUrls.helpUrl.replace("https", "http"))
                                .append("app/public_html/img/ball_"), sub, ".jpg");
                    }
                }
                // Logs the chosen address at warning level on each first bind.
                AlaLog.logWarn("exercise url = " + url);
                // With an empty URL the exercise image view is cleared, cancelling any load still
                // pending on it.
                if (!TextUtils.isEmpty(url))
                    FormatUtils.loadImage(helper.itemView.getContext(), exercise, url, true);
                else
                    Glide.with(helper.itemView.getContext()).clear(exercise);
                ImageView mask = helper.getView(R.id.img_mask);
                // The dark mask image is loaded from a fixed address on every first bind, with
                // false as the last argument where the other image loads pass true.
                FormatUtils.loadImage(helper.itemView.getContext(), mask, "http://app.vendor.example/RD_FW/FITNESS/configure/photo/exercise/mask_dark.png", false);
                // Marks the item bound only after all views are filled.
                data.bound = true;
            }
        }
    }
}
