/*
 * Template for dialogs in the custom dialog style. onCreate inflates the layout id a subclass
 * returns, hands the root view to bindViews, then calls setup, and last applies the cancelable
 * flag to both back-key and outside-touch cancelling. show displays the dialog only while the host
 * activity is not finishing.
 */
package app.ble.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.util.AlaLog;
import pack.caltedex.fitness.R;

public abstract class BaseDialog extends Dialog {

    public Context context;
    /**
     * onCreate reads this once, so a subclass must set it before the dialog is first shown.
     */
    public boolean cancelable = true;

    public abstract void bindViews(View view);
    public abstract int getLayoutId();
    public abstract void setup();

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        bindViews(contentView);
        setup();
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        // A context that is not an Activity fails the cast; the exception is logged and nothing is
        // shown.
        try {
            // Only show while the host activity is not finishing
            if( !((Activity) context).isFinishing()){
                super.show();
            }
        } catch (Exception e) {
            AlaLog.logError(getClass().getSimpleName() + " show error: " + e.getMessage());
        }
    }
}
