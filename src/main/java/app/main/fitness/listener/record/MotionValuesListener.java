package app.main.fitness.listener.record;

import app.ble.ui.ValuePickerDialog;

import pack.caltedex.fitness.fragment.record.WtListFragment;

/**
 * Ties a value picker to the motion it edits. On confirm the dialog writes the picked weight,
 * reps and lap count into motionNode and refreshes the fragment's list; on delete it removes the
 * motion from the fragment.
 */
public class MotionValuesListener implements ValuePickerDialog.OnValuesConfirmedListener {
    public final WtListFragment fragment;
    public final WtListFragment.MotionNode motionNode;

    public MotionValuesListener(WtListFragment fragment, WtListFragment.MotionNode motionNode) {
        this.fragment = fragment;
        this.motionNode = motionNode;
    }
}
