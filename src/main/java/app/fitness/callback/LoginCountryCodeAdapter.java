/*
 * Spinner adapter for login country codes. It inflates a fresh row for each position and splits
 * the activity's countryList entry at "/" into a name and a dialing code. For example,
 * "Taiwan/886" shows "Taiwan" and "+886".
 */
package app.fitness.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.LoginActivity;

public class LoginCountryCodeAdapter extends LoginActivity.StringListAdapter<String> {

  public final LoginActivity activity;

  public LoginCountryCodeAdapter(LoginActivity activity, Context context, int textViewResourceId, List<String> objects) {
    // The qualified activity.super call is required because StringListAdapter is an inner class of
    // LoginActivity, and it binds this adapter to that instance.
    activity.super(context, textViewResourceId, objects);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // convertView is never reused, so each call inflates a new view. Rows are taken from
    // countryList by position, not from the adapter's objects list.
    View view =
        LayoutInflater.from(activity).inflate(R.layout.spinner_login_login_code, null);

    TextView tv = view.findViewById(R.id.login_spinner_country_code_text1);
    tv.setTextColor(activity.getResources().getColor(R.color.font_dark_egg_gr));
    tv.setText(activity.countryList.get(position).split("/")[0]);

    TextView tv2 = view.findViewById(R.id.login_spinner_country_code_text2);
    tv2.setTextColor(activity.getResources().getColor(R.color.font_dark_egg_gr));
    // An entry without "/" makes index 1 throw ArrayIndexOutOfBoundsException.
    tv2.setText("+" + activity.countryList.get(position).split("/")[1]);

    return view;
  }

}
