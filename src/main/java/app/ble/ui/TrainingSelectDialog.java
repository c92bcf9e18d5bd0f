/*
 * Presents a full-screen picker of weight-training items loaded from a bundled JSON asset, with a
 * horizontal strip of six codes above a vertical list of items. Tapping a code filters the list to
 * items whose main entries contain it, and tapping the same code again restores the full list.
 * Both adapters are redrawn through refreshSelection. Each row shows a thumbnail or a fallback
 * icon, opens instructions when its image is tapped, and passes the item on through its plus
 * button. selectedValue is the state shared by the strip, the rows and the label, with 0 meaning
 * nothing is selected.
 */
package app.ble.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.exchange.DispNameBean;
import com.caltedex.alalib.bean.file.exchange.LapOrSetTrainingSelect;
import com.caltedex.alaui.widget.CircleImageView;
import com.caltedex.alaui.widget.IconView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.text.StringFormats;
import app.util.FormatUtils;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.adapter.QuickAdapter;

public class TrainingSelectDialog extends BaseDialog {
    public IconView backButton;
    public TextView selectedText;
    public RecyclerView weightList;
    public RecyclerView setList;
    /**
     * Expected to be a WtListItemListener. SelectItemClickListener casts it and only closes the
     * dialog when it is null.
     */
    public OnTrainingSelectedListener listener;
    /**
     * Filled in the constructor with six codes in display order. Each code is passed to
     * FormatUtils for its icon and its name.
     */
    public List<Integer> weightValues = new ArrayList<>();
    /**
     * The same object is handed to setAdapter in the constructor, so it is always cleared and
     * refilled rather than replaced.
     */
    public List<LapOrSetTrainingSelect> selectedItems = new ArrayList<>();
    /**
     * Holds the currently chosen code from weightValues, or 0 when none is chosen.
     */
    public int selectedValue = 0;
    public AlaFile trainingFile;
    public interface OnTrainingSelectedListener {
    }

    public QuickAdapter<Integer> weightAdapter = new QuickAdapter<Integer>(R.layout.item_training_select_weight, this.weightValues) {
        @Override
        public void convert(final BaseViewHolder holder, final Integer item) {
            // Colours are looked up on every bind. The selected colour marks the entry whose code
            // equals selectedValue.
            final int selected = TrainingSelectDialog.this.context.getResources().getColor(R.color.colorPrimary);
            final int unselected = TrainingSelectDialog.this.context.getResources().getColor(R.color.text_unselected);
            try {
                holder.setText(R.id.bodyPartText, FormatUtils.getMuscleIcon(item));
                String weight = FormatUtils.getMuscleName(item, TrainingSelectDialog.this.context);
                holder.setText(R.id.weightLabel, weight);
                // The name label stays hidden, so only the icon text shows in the strip.
                holder.setVisible(R.id.weightLabel, false);
                if (selectedValue == item) {
                    holder.setTextColor(R.id.bodyPartText, selected);
                    holder.setTextColor(R.id.weightLabel, selected);
                    // The label above the list is written here, while the selected entry is
                    // rebound, rather than in the click handler.
                    selectedText.setText(FormatUtils.getMuscleName(selectedValue, TrainingSelectDialog.this.context));
                } else {
                    holder.setTextColor(R.id.bodyPartText, unselected);
                    holder.setTextColor(R.id.weightLabel, unselected);
                }
            } catch (Exception ex) {
                StringFormats.logException(ex, StringFormats.newBuilder("convert: "));
            }
        }
    };
    public QuickAdapter<LapOrSetTrainingSelect> setAdapter;

    /**
     * A count of 0 clears the selection, restores the whole list and blanks the label, while any
     * other count keeps the current filter. Both adapters are notified in either case, so
     * highlight colours and rows are redrawn.
     */
    public static void refreshSelection(final TrainingSelectDialog dialog, final int count) {
        if (count == 0) {
            dialog.selectedValue = 0;
            dialog.reloadSelectList();
            dialog.selectedText.setText("");
        }
        dialog.weightAdapter.notifyDataSetChanged();
        dialog.setAdapter.notifyDataSetChanged();
    }

    static class SetListAdapter extends QuickAdapter<LapOrSetTrainingSelect> {
        final TrainingSelectDialog dialog;

        public SetListAdapter(TrainingSelectDialog dialog, int layoutResId, List<LapOrSetTrainingSelect> data) {
            super(layoutResId, data);
            this.dialog = dialog;
        }
        @Override
        public void convert(final BaseViewHolder holder, final LapOrSetTrainingSelect item) {
            // The locale display name supplies the title and the first-choice thumbnail. The zh-TW
            // name is the fallback source for both the thumbnail and the instructions link.
            final DispNameBean disp = item.getDispName(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
            final DispNameBean disp2 = item.getDispName("zh", "TW");
            holder.setText(R.id.trainingName, disp.getDisp());
            final CircleImageView itemImage = (CircleImageView)holder.getView(R.id.iconImage);
            final IconView defaultIcon = (IconView)holder.getView(R.id.iconDef);
            final IconView plusBtn = (IconView)holder.getView(R.id.plusBtn);
            if (disp.getThumbnailUrl() != null && disp.getThumbnailUrl().length() > 0) {
                itemImage.setVisibility(View.VISIBLE);
                defaultIcon.setVisibility(View.INVISIBLE);
                FormatUtils.loadImage(this.dialog.context, itemImage, disp.getThumbnailUrl().replace("https", "http"), false);
            } else if (disp2.getThumbnailUrl() != null && disp2.getThumbnailUrl().length() > 0) {
                // This uses the same locale mapping as InstructionLinkClickListener: zh_TW gives
                // zh-TW, any other zh gives zh-CN, and anything else gives en-US.
                String lang = (Locale.getDefault().getLanguage().equals("zh")) ? (Locale.getDefault().getCountry().equals("TW") ? "zh-TW" : "zh-CN") : "en-US";
                itemImage.setVisibility(View.VISIBLE);
                defaultIcon.setVisibility(View.INVISIBLE);
                FormatUtils.loadImage(this.dialog.context, itemImage, disp2.getThumbnailUrl().replace("https", "http").replace("zh-TW", lang), false);
            } else {
                // Without any thumbnail, the icon comes from the selected code. When nothing is
                // selected, it comes from the item's first main entry parsed as an integer.
                int countdisplay = this.dialog.selectedValue;
                if (countdisplay == 0) {
                    countdisplay = Integer.valueOf(item.getSetWorkOutMuscleMain().get(0));
                }
                defaultIcon.setText(FormatUtils.getMuscleIcon(countdisplay));
                itemImage.setVisibility(View.INVISIBLE);
                defaultIcon.setVisibility(View.VISIBLE);
            }
            // The image and plus-button listeners are created anew on each bind, so a recycled row
            // always acts on the item it currently shows.
            itemImage.setOnClickListener(new InstructionLinkClickListener(this, disp, disp2));

            // 加入按鈕
            plusBtn.setOnClickListener(new SelectItemClickListener(this, item));
        }

    }

    public TrainingSelectDialog(Context context) {
        super(context);
        final Gson gson = new Gson();
        String json = "";
        try (InputStream is = this.context.getResources().getAssets()
                    .open("Setup/weight_training.json")) {
            // The whole asset is read with one read call into a buffer sized by available(). A
            // failure is only printed, and the parse below still runs.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);

            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.trainingFile = (AlaFile) gson.fromJson(json, AlaFile.class);
        // The order of these adds is the order of the horizontal strip.
        this.weightValues.add(128);
        this.weightValues.add(48);
        this.weightValues.add(64);
        this.weightValues.add(80);
        this.weightValues.add(96);
        this.weightValues.add(112);
        // reloadSelectList needs setAdapter, so the adapter is built first and the list is then
        // filled with every item from the file.
        this.setAdapter = (QuickAdapter<LapOrSetTrainingSelect>) new SetListAdapter(this, R.layout.item_train_select_grid, this.selectedItems);
        this.reloadSelectList();
    }
    @Override
    public void setup() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        weightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected code toggles it off through refreshSelection with
                // 0.
                final int item = weightValues.get(position);
                if (selectedValue == item) {
                    refreshSelection(TrainingSelectDialog.this, 0);
                } else {
                    selectedValue = item;
                    // A new code rebuilds selectedItems from the file's full list, keeping each
                    // item whose isMainContainV2 accepts the code. refreshSelection with 1 then
                    // redraws without resetting that filter.
                    final List<LapOrSetTrainingSelect> list = trainingFile.getExchangeSetupApplication().getLapOrSetTrainingSelect();
                    selectedItems.clear();
                    for (LapOrSetTrainingSelect select : list) {
                        if (select.isMainContainV2(item)) {
                            selectedItems.add(select);
                        }
                    }
                    refreshSelection(TrainingSelectDialog.this, 1);
                }
            }
        });

        setAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void bindViews(View view) {
        backButton = ((IconView)this.findViewById(R.id.backBtn));
        selectedText = ((TextView)this.findViewById(R.id.bodyPartSelected));
        weightList = ((RecyclerView)this.findViewById(R.id.weightSelectList));
        setList = ((RecyclerView)this.findViewById(R.id.trainSelectList));

        // The code strip scrolls horizontally and the item list vertically. Both adapters already
        // exist at binding, built by a field initializer and by the constructor.
        this.weightList.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.weightList.setAdapter(weightAdapter);
        this.setList.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.context));
        this.setList.setAdapter(setAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_training_select_dialog;
    }
    /**
     * Refills the shared list with all items from the parsed file and notifies the list adapter.
     */
    public final void reloadSelectList() {
        selectedItems.clear();
        selectedItems.addAll(trainingFile.getExchangeSetupApplication().getLapOrSetTrainingSelect());
        setAdapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The window takes the full size reported by getSize. For example, a 1080 by 2340 report
        // gives a 1080 by 2340 dialog.
        final Display defaultDisplay = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
        final Point size = new Point();
        defaultDisplay.getSize(size);
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = 1 * size.x;
        attributes.height = 1 * size.y;
        window.setAttributes(attributes);
    }
}
