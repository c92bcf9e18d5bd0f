/*
 * Tracks a sport-list delete request. The toolbar is shown while the request runs and hidden when
 * it ends, and the local list changes only on success.
 */
package app.profile;

import app.ui.item.SportItem;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.fragment.SportListFragment;

import java.util.Iterator;
import java.util.List;

public class SportListDeleteCallback implements BaseActivity.ResultCallback {
    public final SportListFragment fragment;
    public final List list;

    public SportListDeleteCallback(SportListFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onRequest(BaseRequest request) {
        fragment.setToolbarShown(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        fragment.setToolbarShown(false);
        Iterator iterator = this.list.iterator();

        // Each SportItem in the delete list is removed from fragment.items; then edit mode is left
        // and the whole adapter redraws.
        while (iterator.hasNext()) {
            SportItem item = (SportItem) iterator.next();
            fragment.items.remove(item);
        }

        fragment.adapter.setEditMode(false, 0);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        fragment.setToolbarShown(false);
        // On failure fragment.items keeps every entry, and the message goes to the activity.
        fragment.activity.showError(msg);
    }
}
