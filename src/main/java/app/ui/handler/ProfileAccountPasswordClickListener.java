/*
 * Handles a tap on the account screen's password item by opening a web screen, titled with the
 * change-password string, whose address carries the signed-in user's token.
 */
package app.ui.handler;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import app.endpoint.ServerUrls;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseWebActivity;
import com.caltedex.alaui.activity.ProfileAccountActivity;

public class ProfileAccountPasswordClickListener implements ItemClickListener {
    public final ProfileAccountActivity activity;

    public ProfileAccountPasswordClickListener(ProfileAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int position) {
        Context context = this.activity.context;
        String title = this.activity.getString(R.string.universal_userProfile_changePassword);
        String token = this.activity.signIn.getToken();
        // The token goes in the tk query parameter, e.g. token abc gives helpUrl followed by
        // editPassword?tk=abc, and it is also handed to the intent factory separately.
        String url = ServerUrls.helpUrl + "editPassword?tk=" + token;
        Intent intent = BaseWebActivity.createIntentWithTitleAndToken(context, title, url, this.activity.signIn.getToken());
        // The web screen opens on top of the account screen, which is not finished.
        this.activity.startActivity(intent);
    }
}
