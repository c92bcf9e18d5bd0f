package app.profile;

import android.content.Intent;
import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;

import com.caltedex.alaui.activity.ProfileAccountActivity;
import com.caltedex.alaui.fragment.ProfileFragment;

/**
 * Opens the editor of one profile row: -2 the avatar source dialog, -1 the nickname, 0 the height
 * and 1 the weight (the field ids of ProfileEditInputListener); -3 opens the account management
 * screen. Taps are ignored while a request is pending.
 */
public class ProfileItemClickListener implements ItemClickListener {
    public final ProfileFragment fragment;
    public final int editField;

    public ProfileItemClickListener(ProfileFragment fragment, int editField) {
        this.fragment = fragment;
        this.editField = editField;
    }

    @Override
    public void onItemClick(View view, BaseItem item, int position) {
        if (fragment.saving) {
            return;
        }
        if (editField == -2) {
            fragment.showAvatarSourceDialog();
        } else if (editField == -3) {
            fragment.startActivity(new Intent(fragment.getContext(), ProfileAccountActivity.class));
        } else {
            fragment.showFieldEditor(editField);
        }
    }
}
