/*
 * Wraps a RecyclerView.Adapter as one row, so a nested list can sit inside an outer list; the
 * binder inflates item_recycler and attaches the item's adapter to its inner RecyclerView on each
 * bind.
 */
package app.ui.item;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AdapterItem extends BaseItem {

    public RecyclerView.Adapter adapter;

    public AdapterItem(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
    
    public static class AdapterItemConverter extends BaseBinder {

        @Override
        public int getLayoutId() {
            return R.layout.item_recycler;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            AdapterItem item = (AdapterItem)o;
            RecyclerView r = baseViewHolder.getView(R.id.recycler_item);
            // A new vertical layout manager is set on every bind, so a recycled row never keeps
            // the manager it had for an earlier item.
            r.setLayoutManager(new LinearLayoutManager(baseViewHolder.itemView.getContext()));
            r.setAdapter(item.adapter);
        }
    }

}
