package ru.lanterix.kitchen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.lanterix.kitchen.AppTestBase;
import ru.lanterix.kitchen.R;

/**
 * Drives the main kitchen screen with two orders, "101" and "102", shown under the All filter.
 * Tickets are read on screen through views with the id "number", and filter counts through the "
 * N" ending of each button label. Tapping item buttons moves a ticket into progress and, once
 * every item is done, out of the list with a FINISH callback to an HttpPeer register. Cancelling
 * shows a dialog of discard reasons, and the chosen reason goes into a cancel callback; with no
 * reasons there is a toast instead of a dialog.
 */
public class KitchenScreenTest extends AppTestBase {

    /**
     * The texts of all "number" views, in screen order; newest first puts "102" before "101".
     */
    private List<String> shownNumbers() {
        return Stream.of(views(main.get(), "number")).map(view -> ((TextView) view).getText().toString()).toList();
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /**
     * Clicks the index-th view with that id name and idles so the screen settles before the next
     * check.
     */
    private void tap(String idName, int index) {
        views(main.get(), idName).get(index).performClick();
        idle();
    }

    /** Two orders sent to the running app and shown under All. */
    private void twoOrders(String extraOf102) throws Exception {
        startApp();
        postTicket(ticket("101", ""), CREDENTIALS);
        postTicket(ticket("102", extraOf102), CREDENTIALS);
        // All shows every ticket; waiting for two numbers ensures both posts reached the screen.
        tap("all_button", 0);
        waitFor(() -> shownNumbers().size() == 2);
    }

    @Test
    public void filtersShowTheirTicketsNewestFirst() throws Exception {
        twoOrders("");
        assertEquals(List.of("102", "101"), shownNumbers());
        tap("item_button", 2); // the first item of 101 is cooking

        tap("procession_button", 0);
        waitFor(() -> shownNumbers().equals(List.of("101")));
        // The chosen filter is dimmed to alpha 0.5 while the others stay at 1.0.
        assertEquals(0.5f, main.get().findViewById(R.id.procession_button).getAlpha(), 0);
        assertEquals(1.0f, main.get().findViewById(R.id.all_button).getAlpha(), 0);

        tap("new_button", 0);
        waitFor(() -> shownNumbers().equals(List.of("102")));
        // Opening the New filter stops the new-order animation on its button.
        assertNull(main.get().findViewById(R.id.new_button).getAnimation());
    }

    @Test
    public void firstCookingItemMovesTicketToInProgress() throws Exception {
        twoOrders("");

        tap("item_button", 0);

        // Tapping the first item of "102" moves it to in progress: In progress 1 and New 1, while
        // All stays at 2.
        waitFor(() -> text(R.id.procession_button).endsWith(" 1") && text(R.id.new_button).endsWith(" 1"));
        assertTrue(text(R.id.all_button).endsWith(" 2"));
        assertTrue(Stream.of(tickets()).filter(ticket -> ticket.getNumber().equals("102")).findFirst().get().isProcessing());
    }

    @Test
    public void cookingEveryItemMakesTicketReadyAndCallsRegisterBack() throws Exception {
        try (HttpPeer register = new HttpPeer()) {
            twoOrders(",\"orderId\":5,\"needCallback\":true,\"port\":" + register.port());

            for (int click = 0; click < 4; click++) {
                // click / 2 gives indices 0, 0, 1, 1, so each of 102's two items is tapped twice;
                // after that 102 leaves the list and one ticket remains.
                tap("item_button", click / 2);
            }

            waitFor(() -> shownNumbers().equals(List.of("101")));
            assertEquals(1, tickets().size());
            String request = register.requests.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.startsWith("/callback Basic ") && request.contains("\"number\":\"102\"")
                    && request.contains("\"status\":\"FINISH\"") && request.contains("\"canceled\":false"));
        }
    }

    @Test
    public void cancelWithChosenReasonCancelsTicket() throws Exception {
        try (HttpPeer register = new HttpPeer()) {
            twoOrders(",\"cancellable\":true,\"needCallback\":true,\"port\":" + register.port()
                    + ",\"discardReasons\":[{\"id\":7,\"description\":\"Гость ушёл\",\"withdrawFromStore\":true}]");
            // Only 102 is cancellable, so a single cancel button is expected.
            assertEquals(1, views(main.get(), "cancel_button").size());

            tap("cancel_button", 0);
            // Picks the only reason, id 7, from the dialog opened by the cancel tap.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

            waitFor(() -> shownNumbers().equals(List.of("101")));
            String request = register.requests.poll(10, TimeUnit.SECONDS);
            // The callback must carry the cancel flag and the chosen reason's id, description and
            // withdrawFromStore value.
            assertTrue(request, request.contains("\"canceled\":true") && request.contains("\"discardReasonId\":7")
                    && request.contains("\"reason\":\"Гость ушёл\"") && request.contains("\"withdrawFromStore\":true"));
        }
    }

    @Test
    public void cancelWithoutReasonsShowsError() throws Exception {
        twoOrders(",\"cancellable\":true");

        tap("cancel_button", 0);

        // A cancellable ticket with no discard reasons shows this toast, opens no dialog, and
        // keeps both tickets.
        assertEquals(main.get().getString(R.string.cancel_items_without_reasons), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, tickets().size());
    }
}
