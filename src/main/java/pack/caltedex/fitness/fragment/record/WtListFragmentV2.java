/*
 * Inflates a list layout holding a RecyclerView and an add button, and declares a node adapter for
 * BaseNode tree data. The node list starts empty.
 */
package pack.caltedex.fitness.fragment.record;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alaui.widget.IconView;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;

public class WtListFragmentV2 extends MyBaseFragment {
    List<BaseNode> nodes = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wt_list;
    }

    @Override
    public void onViewInflated(View view) {
        RecyclerView rv = view.findViewById(R.id.recycler_wt);
        IconView btnAdd = view.findViewById(R.id.btn_add);
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its enclosing fragment.
     * getItemType reports type -1 for every position, whatever the node.
     */
    public class WtAdapter extends BaseNodeAdapter {
        @Override
        public int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            return -1;
        }
    }
}
