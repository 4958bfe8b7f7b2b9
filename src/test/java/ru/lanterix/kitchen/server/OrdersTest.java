package ru.lanterix.kitchen.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import ru.lanterix.kitchen.AppTestBase;
import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.storage.entity.ItemHolder;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;

/**
 * Checks how incoming orders are received over HTTP and over the socket: they are stored as
 * tickets, counted on the New filter button and announced with an animation. An edit for the same
 * number merges items, keeping the status of unchanged items and resetting changed ones, and it
 * keeps earlier discard reasons when the edit carries none. A merged edit with no guests removes
 * the ticket. Wrong credentials get 401 and an unreadable body gets 400, with nothing stored.
 */
public class OrdersTest extends AppTestBase {

    /**
     * The New button's label ends in " N", N being the count of new tickets; the tests match that
     * ending.
     */
    private String newCount() {
        return ((TextView) main.get().findViewById(R.id.new_button)).getText().toString();
    }

    @Test
    public void httpOrderIsStoredAndAnnounced() throws Exception {
        startApp();

        // The extra JSON asks for a callback on port 9000, and the reply must be 200.
        assertEquals(200, postTicket(ticket("101", ",\"needCallback\":true,\"port\":9000"), CREDENTIALS));

        assertEquals("101", tickets().get(0).getNumber());
        // The body gives only a port, and the stored address is expected to be the loopback one
        // the test posts from.
        assertEquals("127.0.0.1", tickets().get(0).getAddress());
        // The count on the screen updates later than the reply, so it is polled rather than read
        // once.
        waitFor(() -> newCount().endsWith(" 1"));
        assertNotNull(main.get().findViewById(R.id.new_button).getAnimation());
    }

    @Test
    public void socketOrderIsStoredAsHttpOne() throws Exception {
        startApp();

        sendToSocket(ticket("102", ""));

        waitFor(() -> newCount().endsWith(" 1"));
        assertEquals("102", tickets().get(0).getNumber());
    }

    @Test
    public void editMergesItemsKeepingTheirStatus() throws Exception {
        startApp();
        postTicket(ticket("101", ""), CREDENTIALS);
        // The first two items and the ticket are marked as cooking and saved, so the edit below
        // has a status to keep or reset.
        KitchenTicketEntity stored = tickets().get(0);
        stored.getItems().get(0).setStatus(ItemHolder.ProcessingType.PROCESSING);
        stored.getItems().get(1).setStatus(ItemHolder.ProcessingType.PROCESSING);
        stored.setProcessing(true);
        stored.save();

        // the same borscht, more tea, a second guest and a discard reason
        assertEquals(200, postTicket("{\"number\":\"101\",\"discardReasons\":[{\"id\":7,\"description\":\"Ушёл\"}],\"guests\":["
                + "{\"guest\":\"1\",\"items\":[{\"id\":1,\"name\":\"Борщ\",\"quantity\":1},{\"id\":2,\"name\":\"Чай\",\"quantity\":3}]},"
                + "{\"guest\":\"2\",\"items\":[{\"id\":9,\"name\":\"Компот\",\"quantity\":1}]}]}", CREDENTIALS));

        // Borscht, unchanged at quantity 1, keeps PROCESSING; tea, now 3, drops back to NEW;
        // compote is appended as the third item; the ticket is flagged edited and no longer
        // processing, while the cashier "Анна", absent from the edit, survives.
        KitchenTicketEntity edited = tickets().get(0);
        assertTrue(edited.isEdited());
        assertFalse(edited.isProcessing());
        assertEquals("Анна", edited.getCashier());
        assertEquals(2, edited.getGuests().size());
        assertEquals(ItemHolder.ProcessingType.PROCESSING, edited.getItems().get(0).getStatus());
        assertEquals(ItemHolder.ProcessingType.NEW, edited.getItems().get(1).getStatus());
        assertEquals("Компот", edited.getItems().get(2).getName());
        assertEquals("Ушёл", edited.getDiscardReasons().get(0).getDescription());

        // an edit that carries no discard reasons keeps the earlier ones
        assertEquals(200, postTicket(ticket("101", ""), CREDENTIALS));
        assertEquals("Ушёл", tickets().get(0).getDiscardReasons().get(0).getDescription());
    }

    @Test
    public void mergedEditWithoutGuestsRemovesTicket() throws Exception {
        startApp();
        postTicket(ticket("101", ""), CREDENTIALS);

        // "merged" with an empty guest list is expected to delete the stored ticket.
        assertEquals(200, postTicket("{\"number\":\"101\",\"merged\":true,\"guests\":[]}", CREDENTIALS));

        assertTrue(tickets().isEmpty());
    }

    @Test
    public void missingOrWrongCredentialsAreRefused() throws Exception {
        startApp();

        // No credentials and a wrong password both get 401, and neither request may store a
        // ticket.
        assertEquals(401, postTicket(ticket("101", ""), null));
        assertEquals(401, postTicket(ticket("101", ""), "USERNAME_PLACEHOLDER:wrong"));

        assertTrue(tickets().isEmpty());
    }

    @Test
    public void bodyThatIsNotATicketIsRefused() throws Exception {
        startApp();

        // The socket gives no status, so a bad body is followed by a good one; only "102" being
        // stored shows the garbage was refused and the socket still accepts orders.
        assertEquals(400, postTicket("not a ticket", CREDENTIALS));
        sendToSocket("not a ticket");
        sendToSocket(ticket("102", ""));

        waitFor(() -> newCount().endsWith(" 1"));
        assertEquals("102", tickets().get(0).getNumber());
    }
}
