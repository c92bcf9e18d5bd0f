/*
 * Checks each edit in a profile dialog field and stores the result on ProfileFragment, chosen by
 * editField: -100 for user lookup, -1 for nickname, 0 for body height and 1 for body weight.
 * fragment.dialogOpen becomes true when the text is invalid. ProfileSaveDialogListener then
 * refuses to save, or otherwise copies the stored value into the profile.
 */
package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.ProfileFragment;

import app.util.FormatUtils;
public class ProfileEditInputListener implements AlaDialog.TextInputListener {
    public final ProfileFragment fragment;
    public final int editField;

    public ProfileEditInputListener(ProfileFragment fragment, int editField) {
        this.fragment = fragment;
        this.editField = editField;
    }

    @Override
    public void onTextChanged(String newText) {
        switch (editField) {
            case -100:
                // Any non-empty text is accepted for the lookup. Empty text flags an error but is
                // still stored in placeholderText.
                fragment.dialogOpen = newText.length() > 0 ? false : true;
                fragment.placeholderText = newText;
                break;
            case -1:
                // A rejected nickname keeps the stored one.
                fragment.dialogOpen = !ProfileFragment.isValidNickname(fragment, newText);
                if(fragment.dialogOpen){
                    fragment.nickname = fragment.userProfile.getNickname();
                }else {
                    fragment.nickname = newText;
                }
                break;
            // Height is stored in centimetres. Unit 0 keeps the parsed value, any other unit
            // converts inches by 2.54, and an invalid entry falls back to the profile's current
            // height.
            case 0:
                fragment.dialogOpen = FormatUtils.hasFormatError(newText, editField,
                        fragment.userProfile.getUnit());
                if(fragment.dialogOpen) {
                    // Commas become dots before parsing, because Double.parseDouble accepts only a
                    // dot as the decimal separator.
                    fragment.bodyHeight = Double.parseDouble(String.valueOf(fragment.userProfile.getBodyHeight()).replace(",", "."));
                }else{
                    if (fragment.userProfile.getUnit() == 0) {
                        fragment.bodyHeight = FormatUtils.parseHeight(newText,Double.parseDouble(String.valueOf(fragment.userProfile.getBodyHeight()).replace(",", ".")), fragment.userProfile.getUnit());
                    } else {
                        // If parseHeight yields 70, then 70 × 2.54 = 177.8, which is rounded by
                        // decimalFormat and turned back into a dot-separated float.
                        fragment.bodyHeight = Float.valueOf(fragment.decimalFormat.format(
                                FormatUtils.parseHeight(newText,Double.parseDouble(String.valueOf(fragment.userProfile.getBodyHeight()).replace(",", ".")), fragment.userProfile.getUnit()) * 2.54).replace(",", ".")).floatValue();
                    }
                }
                break;
            // Weight follows the same pattern, with kilograms as the stored unit and the profile's
            // current weight as the fallback.
            case 1:
                fragment.dialogOpen = FormatUtils.hasFormatError(newText, editField,
                        fragment.userProfile.getUnit());
                if(fragment.dialogOpen){
                    fragment.bodyWeight = Double.parseDouble(String.valueOf(fragment.userProfile.getBodyWeight()).replace(",", "."));
                }else{
                    if (fragment.userProfile.getUnit() == 0) {
                        fragment.bodyWeight = FormatUtils.parseWeight(newText,Double.parseDouble(String.valueOf(fragment.userProfile.getBodyWeight()).replace(",", ".")), fragment.userProfile.getUnit());
                    } else {
                        // Pounds are divided by 2.2 to get kilograms: a parsed 154 gives 70, which
                        // is then rounded by decimalFormat.
                        fragment.bodyWeight = Float.valueOf(fragment.decimalFormat.format(
                                FormatUtils.parseWeight(newText,Double.parseDouble(String.valueOf(fragment.userProfile.getBodyWeight()).replace(",", ".")), fragment.userProfile.getUnit()) / 2.2f).replace(",", ".")).floatValue();                    }
                }
                break;
        }
    }
}
