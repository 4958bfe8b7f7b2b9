/*
 * Robolectric tests of the settings screen, reached through the kitchen screen's settings button.
 * Each test starts the app, builds the settings activity from the intent that the click fired and
 * passes the password screen with passGate. It then checks which fragment each container shows,
 * which error views are visible, what SharedPreferences_ holds and what the snackbar says. The
 * helpers look views up by id name inside settings, so openSettings must run before type, tap,
 * passGate or snackbar; tap calls idle() after each click, before the next step reads the result.
 */
package ru.lanterix.kitchen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.lanterix.kitchen.AppTestBase;
import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.preferences.SharedPreferences_;
import ru.lanterix.kitchen.ui.activity.settings.SettingsActivity_;
import ru.lanterix.kitchen.ui.fragment.settings.auth.SettingsAuthFragment_;
import ru.lanterix.kitchen.ui.fragment.settings.edit.informers.SettingsInformersFragment_;
import ru.lanterix.kitchen.ui.fragment.settings.edit.security.SettingsSecurityFragment_;

public class SettingsTest extends AppTestBase {

    /**
     * Null until openSettings sets it; every view helper below reads from it.
     */
    private SettingsActivity_ settings;

    /** The settings button of the kitchen screen, then the activity that it started. */
    private void openSettings() {
        main.get().findViewById(R.id.app_settings).performClick();
        // The click only records the intent; the activity is built below from that same intent and
        // run through its lifecycle with setup().
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity_.class.getName(), started.getComponent().getClassName());
        settings = Robolectric.buildActivity(SettingsActivity_.class, started).setup().get();
    }

    /**
     * Sets the text of the first view with that id name directly, without any key events.
     */
    private void type(String idName, String text) {
        ((TextView) views(settings, idName).get(0)).setText(text);
    }

    private void tap(String idName) {
        views(settings, idName).get(0).performClick();
        idle();
    }

    /**
     * Fills the password field and presses confirm; with no kitchen password stored, any text gets
     * through, as the first test shows.
     */
    private void passGate(String password) {
        type("settings_auth_password", password);
        tap("settings_auth_password_confirm");
    }

    /**
     * The fragment now in that container, or null when it holds none.
     */
    private Object shownIn(int container) {
        return settings.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Reads the text view with id name snackbar_text, which belongs to the Snackbar layout.
     */
    private String snackbar() {
        return ((TextView) views(settings, "snackbar_text").get(0)).getText().toString();
    }

    @Test
    public void withoutPasswordConfirmingOpensEditScreen() throws Exception {
        startApp();
        openSettings();
        assertTrue(shownIn(R.id.settings_main_container) instanceof SettingsAuthFragment_);

        passGate("any");

        assertTrue(shownIn(R.id.settings_main_container) instanceof SettingsInformersFragment_);
        assertTrue(shownIn(R.id.settings_second_container) instanceof SettingsSecurityFragment_);
        // No informer was announced, so the not-found view shows.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_informers_not_found).getVisibility());
    }

    @Test
    public void setPasswordMustBeTypedRight() throws Exception {
        // Stored before startApp, so the app already has it when settings opens.
        SharedPreferences_.getInstance_(app).setKitchenPassword("1234");
        startApp();
        openSettings();

        // A prefix of the stored password is still rejected: the wrong view shows and the gate
        // stays.
        passGate("12");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_auth_password_wrong).getVisibility());
        assertTrue(shownIn(R.id.settings_main_container) instanceof SettingsAuthFragment_);

        passGate("1234");
        assertTrue(shownIn(R.id.settings_main_container) instanceof SettingsInformersFragment_);
    }

    @Test
    public void chosenInformerIsStoredAndShownUnavailableOnceLost() throws Exception {
        startApp();
        announce(app, "qr_informer-1", "127.0.0.1", 9001);
        openSettings();
        passGate("any");
        RecyclerView list = settings.findViewById(R.id.settings_informers_list);
        // Two rows: row 0 is the not-chosen entry and row 1 is the informer announced above.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(settings.getString(R.string.settings_informers_informer_not_chosen),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("127.0.0.1", SharedPreferences_.getInstance_(app).getInformerAddress());
        assertEquals(9001, (int) SharedPreferences_.getInstance_(app).getInformerPort());

        // After the informer is lost, the chosen one stays at row 1, with the address still in its
        // text and a red background.
        lose(app, "qr_informer-1");
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View unavailable = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(((TextView) unavailable).getText().toString().contains("127.0.0.1"));
        assertEquals(ContextCompat.getColor(settings, R.color.red), ((ColorDrawable) unavailable.getBackground()).getColor());
    }

    @Test
    public void kitchenPasswordIsSavedWhenBothFieldsMatchAndClearedWhenTurnedOff() throws Exception {
        startApp();
        openSettings();
        passGate("any");
        // Tapping the description toggles the password option; here it turns the option on, and
        // the second tap below turns it off.
        tap("settings_security_password_description");

        type("settings_security_password_1", "12");
        type("settings_security_password_2", "13");
        tap("settings_security_password_confirm");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_security_password_wrong).getVisibility());
        assertNull(SharedPreferences_.getInstance_(app).getKitchenPassword());

        // Only the second field is retyped; the first still holds 12, so both fields now match.
        type("settings_security_password_2", "12");
        tap("settings_security_password_confirm");
        assertEquals("12", SharedPreferences_.getInstance_(app).getKitchenPassword());
        assertEquals(settings.getString(R.string.settings_security_password_saved), snackbar());

        tap("settings_security_password_description");
        assertNull(SharedPreferences_.getInstance_(app).getKitchenPassword());
        assertEquals(settings.getString(R.string.settings_security_password_disabled), snackbar());
    }
}
