/*
 * Summary screen that supplies only its layout and the fixed title "Summary" to the base class.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;

import pack.caltedex.fitness.R;

public class SummaryActivity extends MyBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_summary;
    }

    @Override
    public String getPageTitle() {
        return "Summary";
    }
}
