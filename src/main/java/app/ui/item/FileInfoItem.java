/*
 * Shows the creation, sync and edit dates and the format version of one FileInfo as labeled rows.
 * Each row is filled only when its value is non-empty and is set to GONE otherwise, so the card
 * shrinks to the fields present.
 */
package app.ui.item;

import android.content.Context;
import android.text.TextUtils;

import com.caltedex.alalib.bean.file.FileInfo;
import com.caltedex.alaui.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.FormatUtils;

public class FileInfoItem extends BaseItem {
    public FileInfo fileInfo;

    public FileInfoItem(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public static class FileInfoBinder extends ListenerItemBinder<FileInfoItem> {
        @Override
        public int getLayoutId() {
            return R.layout.item_file_info;
        }

        @Override
        public void convert(BaseViewHolder holder, FileInfoItem data) {
            FileInfo fileInfo = data.fileInfo;
            Context ctx;
            // A null FileInfo returns before any view is touched, so the row keeps whatever an
            // earlier binding put in it.
            if (fileInfo != null) {
                ctx = holder.itemView.getContext();
            } else {
                return;
            }

            if (!TextUtils.isEmpty(fileInfo.getCreationDate())) {
                // The label is the localized word plus ": ", so a formatted date d shows as
                // "<label>: d".
                String s = ctx.getString(R.string.universal_vocabulary_creationDate) + ": ";
                String v = fileInfo.getCreationDate();
                // If formatDate throws, the exception is swallowed and the raw string from
                // FileInfo is shown instead.
                try {
                    v = FormatUtils.formatDate(v);
                } catch (Exception e) {
                }
                holder.setText(R.id.tv_create_date, s + v);
                // Showing the row again is needed because a reused view may still have it gone
                // from an earlier item.
                holder.setGone(R.id.tv_create_date, false);
            } else {
                holder.setGone(R.id.tv_create_date, true);
            }

            if (!TextUtils.isEmpty(fileInfo.getSyncDate())) {
                String s = ctx.getString(R.string.universal_activityData_syncDate) + ": ";
                String v = fileInfo.getSyncDate();
                try {
                    // Same fallback as the creation date: a sync date that cannot be formatted
                    // appears as stored.
                    v = FormatUtils.formatDate(v);
                } catch (Exception e) {
                }
                holder.setText(R.id.tv_sync_date, s + v);
                holder.setGone(R.id.tv_sync_date, false);
            } else {
                holder.setGone(R.id.tv_sync_date, true);
            }

            if (!TextUtils.isEmpty(fileInfo.getEditDate())) {
                String s = ctx.getString(R.string.universal_vocabulary_editDate) + ": ";
                String v = fileInfo.getEditDate();
                try {
                    v = FormatUtils.formatDate(v);
                } catch (Exception e) {
                }
                holder.setText(R.id.tv_edit_date, s + v);
                holder.setGone(R.id.tv_edit_date, false);
            } else {
                holder.setGone(R.id.tv_edit_date, true);
            }

            // The version name is shown as stored, without any formatting.
            if (!TextUtils.isEmpty(fileInfo.getAlaFormatVersionName())) {
                String s = ctx.getString(R.string.universal_vocabulary_exchangeVersion) + ": ";
                String v = fileInfo.getAlaFormatVersionName();
                holder.setText(R.id.tv_version, s + v);
                holder.setGone(R.id.tv_version, false);
            } else {
                holder.setGone(R.id.tv_version, true);
            }

        }
    }
}
