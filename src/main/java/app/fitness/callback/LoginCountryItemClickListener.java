/*
 * Handles a tap on a country row. It hides the picker, clears countryListShown and reads the dial
 * code from countryList at the tapped position. That list must therefore be in the adapter's row
 * order.
 */
package app.fitness.callback;

import android.view.View;
import android.widget.AdapterView;

import pack.caltedex.fitness.activity.LoginActivity;

public class LoginCountryItemClickListener implements AdapterView.OnItemClickListener {
    public final LoginActivity loginActivity;

    public LoginCountryItemClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.loginActivity.countryListLayout.setVisibility(View.GONE);
        this.loginActivity.countryListShown = false;
        LoginActivity loginActivity = this.loginActivity;
        // the part after "/" is the dial code
        loginActivity.countryCodeView.setText("+" + loginActivity.countryList.get(i).split("/")[1]);
        LoginActivity loginActivity2 = this.loginActivity;
        // This is the same split as the label, without the plus sign: an entry "X/44" shows "+44"
        // and stores "44". An entry with no "/" throws ArrayIndexOutOfBoundsException.
        loginActivity2.countryCode = loginActivity2.countryList.get(i).split("/")[1];
    }
}
