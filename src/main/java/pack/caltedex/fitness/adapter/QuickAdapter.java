/*
 * Fixes BaseQuickAdapter's holder type to BaseViewHolder, so subclasses give only a row layout and
 * the initial item list.
 */
package pack.caltedex.fitness.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
