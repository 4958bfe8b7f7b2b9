/*
 * Checks a cold start: the kitchen fragment is shown, the All button reaches a count of zero and
 * is dimmed, and the REST server answers.
 */
package ru.lanterix.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import ru.lanterix.kitchen.ui.fragment.kitchen.KitchenFragment_;

public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsKitchenScreenAndStartsServers() throws Exception {
        startApp();

        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof KitchenFragment_);
        // Polled rather than read once, since the label may not be filled when startApp returns.
        waitFor(() -> ((TextView) main.get().findViewById(R.id.all_button)).getText().toString().endsWith(" 0"));
        assertEquals(0.5f, main.get().findViewById(R.id.all_button).getAlpha(), 0);
        // the REST server answers on 8080
        assertEquals(401, postTicket(ticket("1", ""), null));
    }
}
