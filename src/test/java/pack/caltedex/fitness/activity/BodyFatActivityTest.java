/*
 * Drives the body-fat screen of a newly signed-in user through its real dialogs, then checks the
 * figures on screen and what reaches the saved profile and the Home list. All input goes through
 * enter, which taps a field, fills the dialog that opens and confirms it. It idles the main looper
 * before and after, so the dialog exists before it is read and its result is applied before anyone
 * asserts. The main test finds the Home card by its listener type and builds the screen from the
 * intent that card starts. It waits through LocalServer wherever a server round trip makes a
 * result arrive later.
 */
package pack.caltedex.fitness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.fitness.listener.HomeReportMenuListener;
import app.fitness.listener.HomeSecondReportMenuListener;
import app.ui.item.BodyFatItem;
import app.ui.item.IconItem;
import app.ui.item.TrackBodyItem;
import app.util.UserCache;
import pack.caltedex.fitness.R;
import testing.AppDriver;
import testing.LocalServer;
import testing.Views;
import testing.Workouts;

/**
 * The body-fat calculator from the Home body card: typed weight and fat give the derived
 * figures, and saving uploads them as a life-tracking file (2105) that the profile then returns.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyFatActivityTest {

    /** Taps the field, types the value into the dialog it opens and taps OK. */
    static void enter(BodyFatActivity screen, View field, String value) {
        field.performClick();
        // Lets the click's posted work run, so the input dialog is showing before getLatestDialog
        // is read.
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Views.views(dialog, EditText.class).get(0).setText(value);
        for (Button b : Views.views(dialog, Button.class)) {
            // Clicks every button whose label equals the OK string; if no button matches, nothing
            // is clicked.
            if (b.getText().toString().equals(screen.getString(R.string.OK))) b.performClick();
        }
        // Idles again so the screen has handled OK, for example recomputing its figures, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedWeightAndFatGiveFiguresAndSaveToTheProfile() {
        MainActivity main = Workouts.signedInNewUser();
        Application app = main.getApplication();
        IconItem[] card = new IconItem[1];
        LocalServer.await(() -> {
            // Iterates a copy, so the Home list can change during the wait without breaking the
            // loop; if several IconItems match, the last one is kept.
            for (Object o : new ArrayList<>(MainActivity.homeFragment.items)) {
                if (o instanceof IconItem && (((IconItem) o).listener2 instanceof HomeSecondReportMenuListener
                        || ((IconItem) o).listener2 instanceof HomeReportMenuListener)) card[0] = (IconItem) o;
            }
            return card[0] != null;
        });
        card[0].listener2.onIconClick(2);
        // AppDriver.next returns the intent the card's click started, and the screen is built from
        // it together with its extras.
        Intent intent = AppDriver.next(main);
        BodyFatActivity screen = Robolectric.buildActivity(BodyFatActivity.class, intent).setup().get();

        screen.saveLayout.performClick();
        // The weight goes in through retryText and the fat percentage through bodyFatValue, each
        // through the dialog helper.
        enter(screen, screen.retryText, "70");
        enter(screen, screen.bodyFatValue, "20");
        // The screen derives these four figures from the two typed values and the new user's
        // profile; they are compared as formatted text, so a change in rounding or in the " %"
        // suffix fails them.
        assertEquals("19.4", screen.bmiValue.getText().toString());
        assertEquals("1579.6", screen.bmrValue.getText().toString());
        assertEquals("58.4 %", screen.waterPercent.getText().toString());
        assertEquals(screen.getString(R.string.normal), screen.levelText.getText().toString());

        // levelLayout starts the save; fat rate 20 only shows up once the profile is reloaded
        // through UserCache, hence the wait.
        screen.levelLayout.performClick();
        LocalServer.await(() -> UserCache.loadUserProfile(app).getFatRate() == 20);
        UserProfile saved = UserCache.loadUserProfile(app);
        assertEquals(70, saved.getBodyWeight(), 0.001);
        // Protein and skeleton rates are never typed, so these lines check that the values derived
        // from weight 70 and fat 20 are saved too.
        assertEquals(2.9, saved.getProteinRate(), 0.001);
        assertEquals(13.6, saved.getSkeletonRate(), 0.001);

        // onRefresh reloads Home; weight 70 may come back in either a BodyFatItem or a
        // TrackBodyItem, and the wait accepts whichever appears.
        MainActivity.homeFragment.onRefresh();
        LocalServer.await(() -> new ArrayList<>(MainActivity.homeFragment.items).stream()
                .anyMatch(o -> o instanceof BodyFatItem ? ((BodyFatItem) o).weight == 70 : o instanceof TrackBodyItem && ((TrackBodyItem) o).weightKg == 70));
    }

    @Test
    public void lettersTypedAsTheWeightShowTheInputError() {
        MainActivity main = Workouts.signedInNewUser();
        BodyFatActivity screen = Robolectric.buildActivity(BodyFatActivity.class, new Intent(main, BodyFatActivity.class)).setup().get();
        screen.saveLayout.performClick();
        // Letters go through the same helper, so the OK tap itself leads to the error dialog read
        // below.
        enter(screen, screen.retryText, "abc");
        View error = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Gathers the dialog's texts into one string, which also serves as the assertion message
        // on failure.
        String shown = Views.texts(Views.laidOut(error));
        assertTrue(shown, shown.contains(screen.getString(R.string.input_out_of_range)));
    }
}
