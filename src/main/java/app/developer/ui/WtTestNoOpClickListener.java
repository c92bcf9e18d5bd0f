package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 不做任何動作的點擊監聽 */
public class WtTestNoOpClickListener implements View.OnClickListener { public WtTestNoOpClickListener(wtTestActivity a) {}; @Override public void onClick(View v){} }
