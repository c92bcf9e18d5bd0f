/*
 * Sets up the login screen: account and password fields, a dial-code overlay opened by tapping the
 * code, and two buttons. Sign-in sends a sign-in request with a callback object built around this
 * activity. New user sends a register request and, only on success, signs in with a different
 * callback. Requests go through sendRequest from the base activity. The country list's item clicks
 * and its close button use separate listener classes.
 */
package pack.caltedex.fitness.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v1.api_1001_register.RegisterRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1003_sign_in.SignInRequest;

import java.util.Arrays;
import java.util.List;

import app.fitness.callback.LoginCountryCloseClickListener;
import app.fitness.callback.LoginCountryCodeAdapter;
import app.fitness.callback.LoginCountryItemClickListener;
import app.fitness.callback.LoginNewUserSignInCallback;
import app.fitness.callback.LoginSignInCallback;
import pack.caltedex.fitness.R;

/**
 * The sign-in screen, the target of every logout and restart: account and password, a country
 * dial-code picker, sign-in (v2 1003), and a new account (v1 1001) that then signs in as a new
 * user.
 */
public class LoginActivity extends MyBaseActivity {
    /**
     * The dial code without "+", taken from after the "/" of an entry. It starts as the first
     * entry's code.
     */
    public String countryCode;
    public TextView countryCodeView;
    /**
     * "name/code" entries, e.g. "Taiwan/886".
     */
    public List<String> countryList;
    public View countryListLayout;
    public boolean countryListShown;
    public EditText accountView;
    public EditText passwordView;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_login;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.login_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton.setVisibility(View.GONE);
        accountView = findViewById(R.id.login_account);
        passwordView = findViewById(R.id.login_password);
        countryCodeView = findViewById(R.id.login_country_code);
        countryListLayout = findViewById(R.id.login_country_layout);
        // Arrays.asList returns a fixed-size list, so adding or removing entries through the
        // adapter throws UnsupportedOperationException.
        countryList = Arrays.asList(getResources().getStringArray(R.array.country_codes));
        // Needs a non-empty array whose first entry contains "/": "Taiwan/886" gives "886", while
        // an entry without "/" throws ArrayIndexOutOfBoundsException.
        countryCode = countryList.get(0).split("/")[1];
        countryCodeView.setText("+" + countryCode);
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryListLayout.setVisibility(View.VISIBLE);
                // Set only here, together with making the overlay visible.
                countryListShown = true;
            }
        });
        ListView listView = findViewById(R.id.login_country_list);
        listView.setAdapter(new LoginCountryCodeAdapter(this, this, R.layout.spinner_login_login_code, countryList));
        listView.setOnItemClickListener(new LoginCountryItemClickListener(this));
        findViewById(R.id.login_country_close).setOnClickListener(new LoginCountryCloseClickListener(this));
        findViewById(R.id.login_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(new LoginSignInCallback(LoginActivity.this));
            }
        });
        findViewById(R.id.login_new_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    public void signIn(ResultCallback callback) {
        SignInRequest request = new SignInRequest();
        // The account is trimmed but the password is sent as typed, so spaces in it are kept.
        request.setAccount(accountView.getText().toString().trim());
        request.setPassword(passwordView.getText().toString());
        sendRequest(21003, request, callback);
    }

    /**
     * Creates the account, then signs in with it as a new user.
     */
    public void register() {
        // Built with the same trimming rules as signIn, so the follow-up sign-in sends the same
        // values unless the fields change in between.
        RegisterRequest request = new RegisterRequest(accountView.getText().toString().trim(),
                passwordView.getText().toString());
        sendRequest(1001, request, new ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Sign-in starts only after the account was created, reading the fields again,
                // with the new-user callback in place of the regular one.
                signIn(new LoginNewUserSignInCallback(LoginActivity.this));
            }

            @Override
            public void onFailure(String error) {
                // On failure the error is shown and no sign-in follows.
                showError(error);
            }
        });
    }

    /**
     * Both static accessors return the same context field of the given activity.
     */
    public static Context contextForSignIn(LoginActivity activity) {
        return activity.context;
    }

    public static Context contextForNewUser(LoginActivity activity) {
        return activity.context;
    }

    /**
     * An ArrayAdapter whose rows the subclass draws.
     */
    public class StringListAdapter<T> extends ArrayAdapter<T> {
        /**
         * As a non-static inner class, each instance keeps a reference to its LoginActivity.
         */
        public StringListAdapter(Context context, int textViewResourceId, List<T> objects) {
            super(context, textViewResourceId, objects);
        }
    }
}
