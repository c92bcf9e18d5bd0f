/*
 * Lets the user set a count, a weight and a rep number on three rulers, then writes them into a
 * motion node of a WtListFragment tree, or deletes that node. The fields are copied into the texts
 * and rulers when views are bound, and each ruler writes back into its field as it moves. The
 * confirm button adds or removes laps, updates every lap's targets, and refreshes the fragment's
 * list. The listener must be a MotionValuesListener, which carries both the node and the fragment.
 */
package app.ble.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import app.util.AlaLog;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.record.WtListFragment;
import app.main.fitness.listener.record.MotionValuesListener;
import pack.caltedex.fitness.widget.custom.RulerView;

/**
 * A dialog for selecting count, weight, and reps values using ruler views.
 */
public class ValuePickerDialog extends BaseDialog {

    public boolean editMode = false;
    public String title = ""; // Dialog title
    /**
     * The title and the values below are read once in bindViews, so they must be set before the
     * views are bound. After that, changes come back only from the rulers.
     */
    public int count = 3; // Current count value
    public float weight = 10.0f; // Current weight value
    public int reps = 15; // Current reps value

    public int maxCount = 99; // Maximum count
    public int minCount = 1; // Minimum count
    public float weightStep = 1.0f; // Minimum weight
    public float maxWeight = 250.0f; // Maximum weight
    public int minReps = 1; // Minimum reps
    public int maxReps = 100; // Maximum reps
    public boolean showDelete = true; // Whether to show delete button

    public TextView titleText;
    public TextView countText;
    public TextView weightText;
    public TextView repsText;
    public RulerView countRuler;
    public RulerView weightRuler;
    public RulerView repsRuler;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView deleteButton;

    /**
     * Both the confirm and delete handlers cast this to MotionValuesListener. When it is null,
     * those buttons just close the dialog.
     */
    public OnValuesConfirmedListener listener;

    /**
     * Callback interface for when values are confirmed.
     */
    public interface OnValuesConfirmedListener {
    }

    /**
     * Makes the dialog cancelable and sets its width to 90% of the screen width.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        cancelable = true;
        super.onCreate(savedInstanceState);

        // Set dialog width to 90% of screen size
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080-pixel-wide display gives a 972-pixel-wide dialog, and the height is left
        // as the layout sets it.
        params.width = (int) (size.x * 0.9);
        window.setAttributes(params);
    }

    /**
     * Constructor that initializes the dialog with edit mode.
     *
     * @param context The Android application context
     * @param editMode Whether the dialog is in edit mode
     */
    public ValuePickerDialog(@NonNull Context context, boolean editMode) {
        super(context);
        this.editMode = editMode;
    }

    @Override
    public void setup() {
        // Listeners are attached in order inside one try, so a failure such as a missing view is
        // only logged and leaves every later listener unattached.
        try {
            // Set up confirm button click listener
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is cast to MotionValuesListener. The motion node and the
                        // fragment list are then edited directly through it.
                        final MotionValuesListener callback =
                                (MotionValuesListener) listener;
                        try {
                            // The node's own targets take the new weight and reps before its laps
                            // are adjusted.
                            callback.motionNode.targetDistance = weight;
                            callback.motionNode.targetCount = reps;
                            int exerciseCount = callback.motionNode.countLaps();
                            List<WtListFragment.LapNode> addedLaps = new ArrayList<>();
                            // Example: a node with 3 laps and count 5 gets laps four and five
                            // appended, each holding one new SetNode, and both are kept in
                            // addedLaps for expanding later.
                            if (count > exerciseCount) {
                                for (int i = callback.motionNode.countLaps();
                                     i < count; i++) {
                                    WtListFragment.LapNode lapNode =
                                            callback.fragment.new LapNode(callback.motionNode);
                                    WtListFragment.SetNode setNode =
                                            callback.fragment.new SetNode(lapNode);
                                    // A fresh LapNode may not have a child list yet, so one is
                                    // created before the set is added.
                                    if (lapNode.children == null)
                                        lapNode.children = new ArrayList();
                                    lapNode.children.add(setNode);
                                    callback.motionNode.addChild(lapNode);
                                    addedLaps.add(lapNode);
                                }
                            } else if (count < exerciseCount) {
                                // Example: 5 laps and count 3 runs this loop twice. Each pass
                                // takes the child at the index equal to the current lap count and
                                // removes it from both the node and the fragment's flat nodes
                                // list.
                                for (int i = 0; i < exerciseCount - count; i++) {
                                    final WtListFragment.LapNode lastLapNode =
                                            (WtListFragment.LapNode) callback.motionNode.getChildAt(callback.motionNode.getLaps().size());
                                    callback.motionNode.children.remove(lastLapNode);
                                    callback.fragment.nodes.remove(lastLapNode);
                                }
                            }
                            // Every lap except type 3 gets the new weight and reps, and type 2
                            // laps also take reps as their displayIndex.
                            for (final WtListFragment.LapNode lapNode2 : callback.motionNode.getLaps()) {
                                if (lapNode2.type == 3) {
                                    continue;
                                }
                                if (lapNode2.type == 2) {
                                    lapNode2.distance = weight;
                                    lapNode2.targetCount = reps;
                                    lapNode2.displayIndex = reps;
                                } else {
                                    lapNode2.distance = weight;
                                    lapNode2.targetCount = reps;
                                }
                            }

                            // Collapsing and then re-expanding at the node's position in the flat
                            // list makes the adapter rebuild the visible children after the lap
                            // changes.
                            if (callback.motionNode.isExpanded()) {
                                callback.fragment.adapter.collapse(callback.fragment.nodes.indexOf
                                        (callback.motionNode), false);
                                callback.fragment.adapter.expand(callback.fragment.nodes.indexOf(callback.motionNode), false);
                            }
                            // New laps are expanded only after the refresh, and each one's adapter
                            // position is looked up at that point.
                            callback.fragment.refreshList();
                            for (int i = 0; i < addedLaps.size(); i++) {
                                WtListFragment fragment = callback.fragment;
                                int index = fragment.adapter.getItemPosition(addedLaps.get(i));
                                fragment.adapter.expandOrCollapse(index);
                            }

                        } catch (Exception e) {
                            // Any failure while editing is logged by its message, and the dialog
                            // still closes.
                            AlaLog.logError(e.getMessage());
                        }
                        }
                    dismiss();
                }
            });

        // Set up cancel button click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Set up delete button click listener
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    final MotionValuesListener listener =
                            (MotionValuesListener) ValuePickerDialog.this.listener;
                    // Deleting removes the node's children and then the node itself from the
                    // fragment's flat nodes list. The node's own child list is left unchanged.
                    for (BaseNode laps : listener.motionNode.children){
                        listener.fragment.nodes.remove(laps);
                    }
                    listener.fragment.nodes.remove(listener.motionNode);
                    listener.fragment.refreshList();

                }
                dismiss();
            }
        });

        // Set up count ruler value change listener
        countRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                // Count and reps are truncated to whole numbers. Weight keeps its fraction but is
                // shown truncated, so 12.5 is displayed as 12.
                count = (int) value;
                countText.setText(String.valueOf((int) count));
            }
        });

        // Set up weight ruler value change listener
        weightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                weight = value;
                weightText.setText(String.valueOf((int) value));
            }
        });

        // Set up reps ruler value change listener
        repsRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                reps = (int) value;
                repsText.setText(String.valueOf((int) value));
            }
        });
        } catch (Exception e) {
            AlaLog.logError(e.getMessage());
        }
    }

    @Override
    public void bindViews(View view) {
        // These views are looked up on the passed-in view, not through the dialog.
        titleText = view.findViewById(R.id.textTitle);
        countText = view.findViewById(R.id.countText);
        weightText = view.findViewById(R.id.weightText);
        repsText = view.findViewById(R.id.repsText);

        // Bind ruler views
        ConstraintLayout countRulerLayout = view.findViewById(R.id.countRuler);
        ConstraintLayout weightRulerLayout = view.findViewById(R.id.weightRuler);
        countRuler = view.findViewById(R.id.rulerCount);
        weightRuler = view.findViewById(R.id.rulerWeight);
        repsRuler = view.findViewById(R.id.rulerReps);

        // Bind button views
        cancelButton = view.findViewById(R.id.cancel);
        confirmButton = view.findViewById(R.id.confirm);
        deleteButton = view.findViewById(R.id.delete);

        // Initialize view values
        titleText.setText(title);
        countText.setText(String.valueOf((int) count));
        weightText.setText(String.valueOf((int) weight));
        repsText.setText(String.valueOf((int) reps));

        // Configure ruler ranges
        countRuler.setRange(count, minCount, maxCount, 1f);
        // Like the other two rulers, this one gets the current field value, its lower and upper
        // fields, and 1f. The weight ruler's lower bound is weightStep.
        weightRuler.setRange(weight, weightStep, maxWeight, 1f);
        repsRuler.setRange(reps, minReps, maxReps, 1f);

        // The delete listener is still attached in setup, but the hidden button cannot be tapped.
        if (!showDelete) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_picker_dialog;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view has focus, a touch clears focus from the three texts and hides the soft
        // keyboard, returning whether hiding succeeded. Otherwise the touch goes to the default
        // handling. Any exception makes the method return false.
        try {
            if (getCurrentFocus() != null) {
                countText.clearFocus();
                weightText.clearFocus();
                repsText.clearFocus();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return super.onTouchEvent(event);
        } catch (Exception ex) {
            return false;
        }
    }
    }
