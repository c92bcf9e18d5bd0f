/*
 * Base for fragments that only name their layout: onCreateView inflates getLayoutResId() without
 * attaching it to the container, hands the view to onViewInflated, then returns it.
 */
package pack.caltedex.fitness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltedex.alaui.fragment.BaseFragment;

import app.callback.ResultCallback;

public abstract class MyBaseFragment extends BaseFragment {
    public ResultCallback presenter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        onViewInflated(rootView);

        return rootView;
    }

    /**
     * Empty by default; it runs before onCreateView returns, so getView() is still null here and
     * views must be found on rootView.
     */
    public void onViewInflated(View rootView) {

    }

    public abstract int getLayoutResId();
}
