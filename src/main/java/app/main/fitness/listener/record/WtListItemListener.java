/*
 * Ties a training-selection listener to the weight-training list fragment it is created with.
 */
package app.main.fitness.listener.record;

import app.ble.ui.TrainingSelectDialog;

import pack.caltedex.fitness.fragment.record.WtListFragment;

public class WtListItemListener implements TrainingSelectDialog.OnTrainingSelectedListener {

    public final WtListFragment fragment;

    public WtListItemListener(WtListFragment owner) {
        this.fragment = owner;
    }

}
