package app.profile;

import com.caltedex.alaui.dialog.AlaDialog;
import com.caltedex.alaui.fragment.SportListFragment;

import java.util.List;

public class SportListBatchDeleteListener implements AlaDialog.ClickListener {
    public final SportListFragment fragment;
    public final List list;

    public SportListBatchDeleteListener(SportListFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(AlaDialog dialog) {
        // Deletes the items in list through the fragment; the dialog closes after deleteSportData
        // returns.
        SportListFragment.deleteSportData(fragment, list);
        dialog.dismiss();
    }
}
