/*
 * Checks the informer side: discovery of informer devices by announced service name, and delivery
 * of new orders to the informer chosen in preferences. Orders waiting to be sent are
 * InformerTicketEntity rows, read directly by queued(). With an HttpPeer as the informer, each
 * expected request is compared in full, including its Basic authorization and JSON body. Other
 * tests cover no chosen informer (nothing queued), an unreachable informer (row kept), and
 * destroying the service (send loop stopped).
 */
package ru.lanterix.kitchen.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.lanterix.kitchen.AppTestBase;
import ru.lanterix.kitchen.devices.informer.InformerManager_;
import ru.lanterix.kitchen.devices.informer.InformerOptions;
import ru.lanterix.kitchen.devices.informer.entity.InformerTicketEntity;
import ru.lanterix.kitchen.discovery.DiscoveryManager_;
import ru.lanterix.kitchen.preferences.SharedPreferences_;

public class InformerTest extends AppTestBase {

    /**
     * Writes the informer address and port into preferences; tests call it before ticketAdded or
     * startApp, so the manager finds the target already set.
     */
    private void chooseInformer(int port) {
        SharedPreferences_ preferences = SharedPreferences_.getInstance_(app);
        preferences.setInformerAddress("127.0.0.1");
        preferences.setInformerPort(port);
    }

    private static List<InformerTicketEntity> queued() {
        return new Select().from(InformerTicketEntity.class).queryList();
    }

    @Test
    public void discoveryFindsAndLosesInformer() throws Exception {
        startApp();

        // An announced service should appear as exactly one informer device with the same host and
        // port; losing the same name must remove it again.
        announce(app, "qr_informer-1", "127.0.0.1", 9001);
        assertEquals(1, DiscoveryManager_.getInstance_(app).getInformerDevices().size());
        assertEquals("127.0.0.1", DiscoveryManager_.getInstance_(app).getInformerDevices().get(0).getAddress());
        assertEquals(9001, DiscoveryManager_.getInstance_(app).getInformerDevices().get(0).getPort());

        lose(app, "qr_informer-1");
        assertTrue(DiscoveryManager_.getInstance_(app).getInformerDevices().isEmpty());
    }

    @Test
    public void newOrderReachesChosenInformer() throws Exception {
        try (HttpPeer informer = new HttpPeer()) {
            chooseInformer(informer.port());
            // A ticket event before the service starts the manager already runs the send loop.
            InformerManager_.getInstance_(app).ticketAdded("100");
            // The pause lets the send loop act on ticket "100" before the app and its service
            // start.
            Thread.sleep(1000);
            startApp();

            postTicket(ticket("101", ""), CREDENTIALS);
            idle();

            // The expected credential is Base64 of "username:password" taken from InformerOptions,
            // as HTTP Basic authorization encodes it.
            String auth = Base64.getEncoder().encodeToString((InformerOptions.SERVER_USERNAME + ":" + InformerOptions.SERVER_PASSWORD).getBytes(StandardCharsets.UTF_8));
            // Ticket "100", added before the service started, must arrive first and then "101";
            // poll returns null after 10 s, which fails the equality check.
            for (String number : new String[]{"100", "101"}) {
                assertEquals("/informer Basic " + auth + " {\"number\":\"" + number + "\",\"finished\":false,\"canceled\":false}",
                        informer.requests.poll(10, TimeUnit.SECONDS));
            }
            waitFor(() -> queued().isEmpty());
        }
    }

    @Test
    public void nothingIsQueuedWithoutInformer() throws Exception {
        startApp();

        // No informer address was chosen here, so ticketAdded is expected to queue nothing.
        InformerManager_.getInstance_(app).ticketAdded("101");

        assertTrue(queued().isEmpty());
    }

    @Test
    public void stoppedServiceStopsSendLoop() {
        startApp();

        service.destroy();
        service = null;

        // start() returning true is taken to mean the loop was not running after the service was
        // destroyed.
        assertTrue(InformerManager_.getInstance_(app).start());
    }

    @Test
    public void failedSendKeepsRow() throws Exception {
        // The closed peer leaves a port with no listener, so the send fails and the row must still
        // be queued after one second.
        HttpPeer informer = new HttpPeer();
        informer.close();
        chooseInformer(informer.port());
        startApp();

        InformerManager_.getInstance_(app).ticketAdded("101");
        Thread.sleep(1000);

        assertEquals(1, queued().size());
    }
}
