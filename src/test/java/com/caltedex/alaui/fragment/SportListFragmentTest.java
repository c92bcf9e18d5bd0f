/*
 * Drives the Sport tab's cloud workout list: uploaded workouts are listed, filtered by type
 * through an AlaDialog, and deleted in long-press edit mode. sportTab waits until loading ends
 * with the expected count, tap runs the first button of a given style, and menu builds a menu item
 * carrying only a title for onOptionsItemSelected.
 */
package com.caltedex.alaui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;

import com.caltedex.alaui.dialog.AlaDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import testing.LocalServer;
import testing.Views;
import testing.Workouts;

/**
 * The Sport tab: the cloud workout list (2102), its type filter, and long-press edit mode with
 * batch delete (2109).
 */
@RunWith(RobolectricTestRunner.class)
public class SportListFragmentTest {

    static SportListFragment sportTab(MainActivity main, int expected) {
        MainActivity.bottomNavigation.setSelectedItemId(R.id.sportTab);
        SportListFragment list = MainActivity.sportListFragment;
        // Waits for the count as well as the loading flag, so an earlier empty load does not end
        // the wait.
        LocalServer.await(() -> list.items != null && !list.loading && list.items.size() == expected);
        return list;
    }

    static void tap(AlaDialog dialog, int style) {
        for (AlaDialog.DialogItem item : dialog.items) {
            if (item instanceof AlaDialog.ButtonItem && ((AlaDialog.ButtonItem) item).style == style) {
                ((AlaDialog.ButtonItem) item).callback.onClick(dialog);
                // Only the first matching button is run.
                return;
            }
        }
    }

    static MenuItem menu(String title) {
        RoboMenuItem item = new RoboMenuItem();
        item.setTitle(title);
        return item;
    }

    @Test
    public void listsUploadedWorkoutsAndFiltersByType() {
        MainActivity main = Workouts.signedInNewUser();
        Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        Workouts.upload(main, Workouts.weightTraining("Gym", new double[]{49, 3, 30, 1200, 55}));
        SportListFragment list = sportTab(main, 2);
        String shown = Views.texts(Views.laidOut(list.recyclerView));
        // The run's row shows 14.4 km/h, which is 1.20 km over 05:00. Row texts are joined with
        // "|".
        assertTrue(shown, shown.contains("Morning run|") && shown.contains("14.4km/h | 1.20 | 05:00|"));
        assertTrue(shown, shown.contains("Gym|") && shown.contains("30reps | 1200kg | 10:00|"));

        list.onOptionsItemSelected(menu("search"));
        AlaDialog dialog = (AlaDialog) ShadowDialog.getLatestDialog();
        for (AlaDialog.DialogItem item : dialog.items) {
            if (item instanceof AlaDialog.SpinnerItem) {
                ((AlaDialog.SpinnerItem) item).listener.onItemSelected(null, null, 3, 3);
            }
        }
        // Style 100 is the button that applies the type chosen at spinner position 3, which keeps
        // only "Gym".
        tap(dialog, 100);
        LocalServer.await(() -> !list.loading && list.items.size() == 1);
        shown = Views.texts(Views.laidOut(list.recyclerView));
        assertTrue(shown, shown.contains("Gym|"));
        assertFalse(shown, shown.contains("Morning run"));
    }

    @Test
    public void longPressThenDeleteRemovesTheWorkoutFromTheCloud() {
        MainActivity main = Workouts.signedInNewUser();
        Workouts.upload(main, Workouts.run("Morning run", 5, 1200));
        Workouts.upload(main, Workouts.run("Evening run", 20, 4000));
        SportListFragment list = sportTab(main, 2);
        Views.laidOut(list.recyclerView);
        // A long press switches the adapter into edit mode. The list is laid out again so the row
        // shows its checkbox.
        Views.rowWithText(list.recyclerView, "Morning run").performLongClick();
        assertTrue(list.adapter.inEditMode);
        View checkbox = Views.rowWithText(Views.laidOut(list.recyclerView), "Morning run").findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, checkbox.getVisibility());

        list.onOptionsItemSelected(menu("delete"));
        AlaDialog confirm = (AlaDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog's item 1 names the selected workout.
        assertEquals("Morning run", confirm.items.get(1).title);
        tap(confirm, 100);
        LocalServer.await(() -> list.items.size() == 1 && !list.adapter.inEditMode);
        // After the local list shrinks and edit mode ends, a refresh reloads from the server. This
        // shows the deletion reached the cloud and not just the screen.
        list.onRefresh();
        LocalServer.await(() -> !list.loading && list.items.size() == 1);
        String shown = Views.texts(Views.laidOut(list.recyclerView));
        assertTrue(shown, shown.contains("Evening run|"));
        assertFalse(shown, shown.contains("Morning run"));
    }
}
