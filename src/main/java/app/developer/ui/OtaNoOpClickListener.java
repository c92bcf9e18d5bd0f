package app.developer.ui;

import android.view.View;

import pack.caltedex.fitness.activity.developer.OtaActivity;

/** 只是做為不實作的使用 */
public class OtaNoOpClickListener implements View.OnClickListener { public OtaNoOpClickListener(OtaActivity a) {}; @Override public void onClick(View v){} }
