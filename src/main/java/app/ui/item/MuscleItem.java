/*
 * Binds a muscle figure view from a user profile and a list of weight-training records. Only when
 * both are present does it pass the records, the body weight and the training level to
 * MuscleView.updateMuscles. Otherwise the view is left untouched.
 */
package app.ui.item;

import com.caltedex.alalib.bean.file.WeightTrainingInfo;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.widget.MuscleView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MuscleItem extends BaseItem {
    public UserProfile userProfile;
    public List<WeightTrainingInfo> trainingInfos;

    public static class MuscleProvider extends ListenerItemBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_muscle_view;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            MuscleItem item = (MuscleItem) o;
            MuscleView muscleView = baseViewHolder.getView(R.id.muscle_view);
            UserProfile userProfile = item.userProfile;
            if (userProfile != null) {
                List<WeightTrainingInfo> trainingInfos = item.trainingInfos;
                if (trainingInfos != null) {
                    muscleView.updateMuscles(trainingInfos, userProfile.getBodyWeight(), userProfile.getWeightTrainingLevel());
                }
            }
        }
    }
}
