/*
 * Builds a pop-up dialog from a list of row items drawn by a two-column RecyclerView grid. The add
 * methods append typed DialogItem subclasses to items, the same list the constructor hands to the
 * adapter, and return the dialog for chaining. onCreate inflates the layout and attaches the grid.
 * The adapter maps each item type code to a row layout, sets how many columns each row spans, and
 * binds text, colours, input settings and listeners per type in convert. For buttons, the style
 * code picks both the look and which click listener class wraps the item.
 */
package com.caltedex.alaui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AlaLog;
import app.dialog.listener.DialogPrimaryClickListener;
import app.dialog.listener.DialogQuaternaryClickListener;
import app.dialog.listener.DialogSecondaryClickListener;
import app.dialog.listener.DialogTertiaryClickListener;
import app.dialog.listener.DialogTextWatcher;

import com.caltedex.alaui.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog类
 * 通过添加item定制化弹出窗口
 */

public class AlaDialog extends Dialog {

    /**
     * Used to inflate the layout in onCreate; the same context goes to the Dialog together with
     * the transparent style.
     */
    public Context context;
    /**
     * Shared with the adapter, which draws the rows in insertion order.
     */
    public List<DialogItem> items;
    public AlaDialogAdapter adapter;

    public RecyclerView recyclerView;

    public AlaDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent);
        this.context = context;
        items = new ArrayList<>();
        adapter = new AlaDialogAdapter(this, items);
    }

    /**
     * buttonId is stored as the ButtonItem's style, and convert only styles codes 100 to 103; this
     * button spans both grid columns.
     */
    public AlaDialog addButton(int buttonId, String text, ClickListener listener) {
        items.add(new ButtonItem(buttonId, false, text, listener));
        return this;
    }

    public AlaDialog addMessage(String text) {
        items.add(new DialogItem(text));
        return this;
    }

    /**
     * The hint is stored as the item's title, which convert writes into the field as its starting
     * text. lenLimit becomes a length filter, so 0 lets nothing be typed, and textType is passed
     * to setInputType.
     */
    public AlaDialog addEditText(String hint, int lenLimit, int  textType, TextInputListener listener) {
        items.add(new EditTextItem(hint, lenLimit, textType, listener));
        return this;
    }

    /**
     * The items parameter shadows the field, hence this.items; selectItem is the starting spinner
     * position.
     */
    public AlaDialog addSpinner(String title, String[] items, int selectItem, AdapterView.OnItemSelectedListener listener) {
        this.items.add(new SpinnerItem(title, items, selectItem, listener));
        return this;
    }

    /**
     * Same as addButton, but the item takes one of the two grid columns, so two consecutive half
     * buttons after a full-width row share one row.
     */
    public AlaDialog addHalfButton(int buttonId, String text, ClickListener listener) {
        items.add(new ButtonItem(buttonId, true, text, listener));
        return this;
    }

    public AlaDialog addTitle(String text) {
        items.add(new TitleItem(text));
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_ala, null);
        setContentView(view);
        recyclerView = view.findViewById(R.id.recycler);
        // Two spans per row; the adapter's span lookup decides whether each row takes one span or
        // both.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
    }

    public static class DialogItem implements MultiItemEntity {
        public String title;
        /**
         * A colour resource id, not a colour value; convert resolves it through ContextCompat.
         */
        public int textColor = R.color.ala_text_content;
        @Override
        public int getItemType() {
            // Type codes must match the addItemType registrations in the adapter; 2 is a plain
            // message row.
            return 2;
        }
        public DialogItem(String title) {
            this.title = title;
        }
        public DialogItem(String title, int color) {
            this.title = title;
            this.textColor = color;
        }
    }

    /**
     * Title row of type 1; it keeps the default textColor, but convert sets only its text.
     */
    public static class TitleItem extends DialogItem {
        @Override
        public int getItemType() {
            return 1;
        }
        public TitleItem(String title) {
            super(title);
        }
    }

    public static class ButtonItem extends DialogItem {
        /**
         * Style code read by convert's switch; the button text is the inherited title.
         */
        public int style;
        public boolean halfWidth;
        public ClickListener callback;
        @Override
        public int getItemType() {
            return 4;
        }
        public ButtonItem(int style, boolean halfWidth, String text, ClickListener callback) {
            super(text);
            this.style = style;
            this.halfWidth = halfWidth;
            this.callback = callback;
        }
    }

    public static class EditTextItem extends DialogItem {
        public int maxLength;
        public int inputType;
        public TextInputListener listener;
        @Override
        public int getItemType() {
            return 3;
        }
        public EditTextItem(String title, int maxLength, int inputType, TextInputListener listener) {
            super(title);
            this.maxLength = maxLength;
            this.inputType = inputType;
            this.listener = listener;
        }
    }

    /**
     * Switch row of type 8; checked is the starting state, and listener is attached to the
     * SwitchButton as given.
     */
    public static class SwitchItem extends DialogItem {
        public boolean checked;
        public SwitchButton.OnCheckedChangeListener listener;
        @Override
        public int getItemType() {
            return 8;
        }
        public SwitchItem(String title, boolean checked, SwitchButton.OnCheckedChangeListener listener) {
            super(title);
            this.checked = checked;
            this.listener = listener;
        }
    }

    /**
     * Spinner row of type 9; items are the choices and selectedPosition is an index into them.
     */
    public static class SpinnerItem extends DialogItem {
        public String[] items;
        public int selectedPosition;
        public AdapterView.OnItemSelectedListener listener;
        @Override
        public int getItemType() {
            return 9;
        }
        public SpinnerItem(String title, String[] items, int selectedPosition, AdapterView.OnItemSelectedListener listener) {
            super(title);
            this.items = items;
            this.selectedPosition = selectedPosition;
            this.listener = listener;
        }
    }

    public static class AlaDialogAdapter extends BaseMultiItemQuickAdapter<DialogItem, BaseViewHolder> {

        public AlaDialog dialog;

        public AlaDialogAdapter(AlaDialog alaDialog, List<DialogItem> data) {
            super(data);
            this.dialog = alaDialog;
            // Pairs each item type code with its row layout; these codes must equal the ones
            // returned by the item classes.
            addItemType(1, R.layout.dialog_item_title);
            addItemType(2, R.layout.dialog_item_message);
            addItemType(3, R.layout.dialog_item_edit_text);
            addItemType(4, R.layout.dialog_item_button);
            addItemType(8, R.layout.dialog_item_switch);
            addItemType(9, R.layout.dialog_item_spinner);
            addItemType(13, R.layout.dialog_item_number_picker);
            // half-width buttons take one of the two grid columns
            setGridSpanSizeLookup(new GridSpanSizeLookup() {
                @Override
                public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                    // position indexes the adapter's data, the same list the dialog fills;
                    // full-width buttons and every other item kind fall through to 2.
                    MultiItemEntity multiItemEntity = getData().get(position);
                    if (multiItemEntity instanceof ButtonItem) {
                        if (((ButtonItem) multiItemEntity).halfWidth) {
                            return 1;
                        }
                    }
                    return 2;
                }
            });

        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, DialogItem item) {
            // Any exception while binding, such as a ClassCastException when an item's type code
            // and class disagree, is logged, and the row is left as far as it was bound.
            try {
                Context context = baseViewHolder.itemView.getContext();
                switch (item.getItemType()) {
                    case 1:
                        baseViewHolder.setText(R.id.tv_title, item.title);
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.tv_message, item.title);
                        // textColor is a resource id, so it is turned into a colour int first.
                        baseViewHolder.setTextColor(R.id.tv_message, ContextCompat.getColor(context, item.textColor));
                        break;
                    case 3:
                        EditTextItem editTextItem = (EditTextItem) item;
                        EditText editText = baseViewHolder.getView(R.id.edit_text);
                        // The text is set before the length filter and the watcher are added, so
                        // on this bind the starting text is neither cut by the filter nor reported
                        // to the watcher.
                        editText.setText(editTextItem.title);
                        editText.setInputType(editTextItem.inputType);
                        // Places the cursor after the starting text.
                        editText.setSelection(editText.getText().length());
                        editText.setFilters(new InputFilter[] {
                                new InputFilter.LengthFilter(editTextItem.maxLength)
                        });
                        editText.addTextChangedListener(new DialogTextWatcher(this, editTextItem));
                        break;
                    case 4:
                        ButtonItem buttonItem = (ButtonItem) item;
                        Button button = baseViewHolder.getView(R.id.button);
                        // 100 gives the main look, 101 the second, 102 the warn and 103 the item
                        // background, and each wraps the item in a different listener class. Any
                        // other value leaves the button's text, look and click handler as the
                        // layout defines them.
                        switch (buttonItem.style) {
                            case 100:
                                button.setBackgroundResource(R.drawable.ala_btn_main);
                                button.setTextColor(ContextCompat.getColor(context, R.color.ala_btn_main_text));
                                button.setText(buttonItem.title);
                                button.setOnClickListener(new DialogSecondaryClickListener(this, buttonItem));
                                break;
                            case 101:
                                button.setBackgroundResource(R.drawable.ala_btn_second);
                                button.setTextColor(ContextCompat.getColor(context, R.color.ala_btn_second_text));
                                button.setText(buttonItem.title);
                                button.setOnClickListener(new DialogTertiaryClickListener(this, buttonItem));
                                break;
                            case 102:
                                button.setBackgroundResource(R.drawable.ala_btn_warn);
                                button.setTextColor(ContextCompat.getColor(context, R.color.ala_btn_warn_text));
                                button.setText(buttonItem.title);
                                button.setOnClickListener(new DialogQuaternaryClickListener(this, buttonItem));
                                break;
                            case 103:
                                button.setBackgroundResource(R.drawable.ala_item_bg);
                                button.setTextColor(ContextCompat.getColor(context, R.color.ala_btn_main_text));
                                button.setText(buttonItem.title);
                                button.setOnClickListener(new DialogPrimaryClickListener(this, buttonItem));
                                break;
                        }
                        break;
                    case 8:
                        SwitchItem switchItem = (SwitchItem) item;
                        SwitchButton sb = baseViewHolder.getView(R.id.sb);
                        baseViewHolder.setText(R.id.tv_title, switchItem.title);
                        sb.setChecked(switchItem.checked);
                        sb.setOnCheckedChangeListener(switchItem.listener);
                        break;
                    case 9:
                        SpinnerItem spinnerItem = (SpinnerItem) item;
                        Spinner spinner = (Spinner) baseViewHolder.getView(R.id.spinner);
                        baseViewHolder.setText(R.id.tv_title, spinnerItem.title);
                        // Builds a fresh ArrayAdapter over the item's array on each bind, using
                        // the platform dropdown row layout.
                        spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerItem.items));
                        spinner.setSelection(spinnerItem.selectedPosition);
                        spinner.setOnItemSelectedListener(spinnerItem.listener);
                            break;
                }
            } catch (Exception e) {
                AlaLog.logInfo("AlaDialog error: " + e.getMessage());
            }

        }
    }

    /**
     * Receives the dialog that owns the clicked button.
     */
    public interface ClickListener {
        void onClick(AlaDialog alaDialog);
    }

    /**
     * Receives the edited text as a String.
     */
    public interface TextInputListener {
        void onTextChanged(String s);
    }
}
