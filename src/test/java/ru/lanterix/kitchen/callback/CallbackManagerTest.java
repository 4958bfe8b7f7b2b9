/*
 * Checks that ticket callbacks to the register go through a queue of CallbackEntity rows, read
 * straight from the database by queued(). Each test builds a ticket with ticket() pointing at a
 * loopback port, hands it to the CallbackManager_ singleton and then watches both the receiving
 * end and the queue. The binary test listens on a raw ServerSocket, the HTTP tests use an
 * HttpPeer, and the last test seeds a stale row by hand. A sent callback is expected to leave the
 * queue empty, and a failed one to stay queued until a later attempt succeeds.
 */
package ru.lanterix.kitchen.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.lanterix.kitchen.AppTestBase;
import ru.lanterix.kitchen.settings.DefaultSettings;
import ru.lanterix.kitchen.storage.entity.CallbackEntity;
import ru.lanterix.kitchen.storage.entity.ConnectType;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;

public class CallbackManagerTest extends AppTestBase {

    /**
     * Number "7" is what the tests look for in the received body and in the remaining queue row.
     */
    private static KitchenTicketEntity ticket(int port, ConnectType connectType) {
        KitchenTicketEntity ticket = new KitchenTicketEntity();
        ticket.setNumber("7");
        ticket.setAddress("127.0.0.1");
        ticket.setPort(port);
        ticket.setConnectType(connectType);
        return ticket;
    }

    private static List<CallbackEntity> queued() {
        return new Select().from(CallbackEntity.class).queryList();
    }

    @Test
    public void binaryCallbackGoesOverSocket() throws Exception {
        // Port 0 makes the OS choose a free port, which the ticket then carries as its callback
        // target; the socket is listening before the app starts.
        try (ServerSocket register = new ServerSocket(0)) {
            startApp();
            CallbackManager_.getInstance_(app).addTicket(ticket(register.getLocalPort(), ConnectType.BINARY));
            // Without this timeout, accept would block forever if no callback came; with it, the
            // test fails with a SocketTimeoutException after 10 s.
            register.setSoTimeout(10000);
            try (Socket connection = register.accept(); InputStream in = connection.getInputStream()) {
                // readAllBytes returns only when the sender closes the connection, so the body is
                // the whole message.
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(body, body.contains("\"number\":\"7\"") && body.contains("\"canceled\":false"));
            }
            waitFor(() -> queued().isEmpty());
        }
    }

    @Test
    public void failedCallbackStaysQueuedUntilSent() throws Exception {
        // The peer is opened and closed only to get a free port that nothing listens on, so the
        // first send is refused.
        HttpPeer register = new HttpPeer();
        int port = register.port();
        register.close();
        startApp();
        CallbackManager_.getInstance_(app).addTicket(ticket(port, ConnectType.HTTP));
        // One second after the failed send, the callback must still be a single queued row.
        Thread.sleep(1000);
        assertEquals(1, queued().size());
        try (HttpPeer restarted = new HttpPeer(port)) {
            // The wait is SEND_TIMEOUT plus 5 s, longer than one send attempt, so that a retry has
            // time to reach the restarted peer.
            String request = restarted.requests.poll(DefaultSettings.SEND_TIMEOUT + 5000, TimeUnit.MILLISECONDS);
            assertTrue(request, request.startsWith("/callback Basic "));
            waitFor(() -> queued().isEmpty());
        }
    }

    @Test
    public void callbackOlderThanOldTimeIsDropped() throws Exception {
        startApp();
        CallbackManager manager = CallbackManager_.getInstance_(app);
        // The manager is stopped before the stale row is saved; after addTicket only the new
        // ticket's row "7" is expected, the row dated one second past OLD_TIME having been
        // discarded.
        manager.stop();
        new CallbackEntity().setDate(System.currentTimeMillis() - DefaultSettings.OLD_TIME - 1000)
                .setAddress("127.0.0.1").setPort(1).setNumber("old").save();
        manager.addTicket(ticket(1, ConnectType.HTTP));
        waitFor(() -> queued().size() == 1);
        assertEquals("7", queued().get(0).getNumber());
    }
}
