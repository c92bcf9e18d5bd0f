/*
 * Pass-through screen opened with a TOKEN extra: it starts MainActivity with that token only when
 * RecordService.isRunning is false, then finishes itself in either case, so it never stays on
 * screen.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.service.RecordService;

public class NotificationActivity extends MyBaseActivity {

    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        token = getIntent().getStringExtra("TOKEN");

        if(!RecordService.isRunning)
            startActivity(MainActivity.newIntent(this,token));
        finish();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.content_main;
    }

    @Override
    public String getPageTitle() {
        return "Fitness";
    }

    @Override
    public void onBackPressed() {
        // Do not invoke super.onBackPressed() method.
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
