package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.wtTestActivity;

/** 只是做為不實作的使用 */
public class WtTestPlaceholderClickListener implements View.OnClickListener { public WtTestPlaceholderClickListener(wtTestActivity a) {}; @Override public void onClick(View v){} }
