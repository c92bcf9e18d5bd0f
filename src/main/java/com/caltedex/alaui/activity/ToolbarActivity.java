/*
 * Base screen that binds a shared toolbar layout: it wires the back button to onBackPressed and
 * the second button to the overridable onOtherClick, and sets the title from the subclass's
 * getPageTitle. Subclasses call super.onCreate first so that titleView and the other views exist
 * before they use them.
 */
package com.caltedex.alaui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.util.AlaLog;

import com.caltedex.alaui.R;

public abstract class ToolbarActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView backButton, otherButton, titleView;
    public ProgressBar progressBar;

    public abstract String getPageTitle();

    /**
     * No-op by default; subclasses override it to handle the toolbar's second button.
     */
    public void onOtherClick() {

    }

    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during binding is only logged; views not yet assigned stay null, and later
        // calls such as setProgressVisible would then fail.
        try {
            toolbar = findViewById(R.id.toolbar);
            backButton = findViewById(R.id.toolbar_ic_back);
            otherButton = findViewById(R.id.toolbar_ic_other);
            titleView = findViewById(R.id.toolbar_title);
            progressBar = findViewById(R.id.toolbar_progress);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            otherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOtherClick();
                }
            });
            // getPageTitle runs inside super.onCreate, before the subclass's own onCreate body, so
            // it must not depend on fields that the subclass sets there.
            titleView.setText(getPageTitle());
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }
}
