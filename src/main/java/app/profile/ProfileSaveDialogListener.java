/*
 * Handles a press on the profile edit dialog's button. If ProfileEditInputListener flagged the
 * input through dialogOpen, a wrong-format toast with inputText is shown and the dialog stays
 * open. Otherwise fieldId chooses the action: -100 looks up a user by the stored ID, while -1, 0
 * and 1 copy the stored nickname, height or weight into the list item and userProfile, refresh
 * that row and save the profile. The dialog is then dismissed.
 */
package app.profile;

import android.widget.Toast;

import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.ProfileFragment;

public class ProfileSaveDialogListener implements AlaDialog.ClickListener {
    public final ProfileFragment fragment;
    public final String inputText;
    public final int fieldId;

    public ProfileSaveDialogListener(ProfileFragment fragment, String inputText,
                               int fieldId) {
        this.fragment = fragment;
        this.inputText = inputText;
        this.fieldId = fieldId;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        if (fragment.dialogOpen) {
            Toast.makeText(fragment.context, fragment.getString(R.string.universal_status_wrongFormat) + "。" + inputText, Toast.LENGTH_SHORT).show();
        } else {
            switch (fieldId) {
                case -100:
                    ProfileFragment.fetchTargetUser(fragment, fragment.placeholderText);
                    break;
                case -1:
                    fragment.nicknameItem.subtitle = fragment.nickname;
                    fragment.refreshItem(2);
                    fragment.userProfile.setNickname(fragment.nickname);
                    fragment.saveProfile(false);
                    break;
                case 0:
                    // Height is stored in centimetres and shown in inches when unit is not 0, so
                    // 177.8 becomes "70.0" plus the inch label. String.format follows the default
                    // locale, so any comma is turned into a dot.
                    fragment.bodyHeightItem.subtitle = fragment.userProfile.getUnit() == 0 ?
                            String.format("%.1f", fragment.bodyHeight).replace(",", ".") + " " + fragment.getString(R.string.universal_unit_cent) :
                            String.format("%.1f", fragment.bodyHeight / 2.54).replace(",", ".") + " " + fragment.getString(R.string.universal_unit_inch);
                    fragment.refreshItem(5);
                    fragment.userProfile.setBodyHeight(fragment.bodyHeight);
                    fragment.saveProfile(false);
                    break;
                case 1:
                    // Weight shown in pounds is the stored kilograms times 2.2: 70 gives "154.0".
                    fragment.bodyWeightItem.subtitle = fragment.userProfile.getUnit() == 0 ?
                            String.format("%.1f", fragment.bodyWeight).replace(",", ".") + " " + fragment.getString(R.string.universal_unit_kg) :
                            String.format("%.1f", fragment.bodyWeight * 2.2f).replace(",", ".") + " " + fragment.getString(R.string.universal_unit_lb);
                    fragment.refreshItem(6);
                    fragment.userProfile.setBodyWeight(fragment.bodyWeight);
                    fragment.saveProfile(false);
                    break;
            }

            // Reached only for valid input, so a rejected entry leaves the dialog open for
            // correction.
            dialog.dismiss();
        }
    }
}
