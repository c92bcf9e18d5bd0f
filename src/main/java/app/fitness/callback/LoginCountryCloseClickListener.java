/*
 * Click handler that closes the login screen's country picker by hiding its layout and clearing
 * countryListShown, so the flag matches the view.
 */
package app.fitness.callback;

import android.view.View;

import pack.caltedex.fitness.activity.LoginActivity;

public class LoginCountryCloseClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public LoginCountryCloseClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.countryListLayout.setVisibility(View.GONE);
        loginActivity.countryListShown = false;
    }
}
