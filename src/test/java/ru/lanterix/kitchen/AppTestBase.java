/*
 * Base for app-level Robolectric tests. startApp launches MainActivity_ and builds the service
 * that the activity asked Android to start. stopApp tears both down after every test and nulls the
 * singletons' instance_ fields, so each test gets fresh managers. The helpers drive the app from
 * outside: HTTP posts and socket writes reach its servers, NSD shadow callbacks fake discovered
 * services, HttpPeer plays a register or informer, and views() finds widgets by id name.
 */
package ru.lanterix.kitchen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import ru.lanterix.kitchen.binary.ServerBinary_;
import ru.lanterix.kitchen.callback.CallbackManager_;
import ru.lanterix.kitchen.devices.informer.InformerManager_;
import ru.lanterix.kitchen.host.ShadowSoundDevice;
import ru.lanterix.kitchen.discovery.DiscoveryManager_;
import ru.lanterix.kitchen.server.ServerManager_;
import ru.lanterix.kitchen.service.KitchenService_;
import ru.lanterix.kitchen.service.ServiceManager_;
import ru.lanterix.kitchen.sound.SoundManager_;
import ru.lanterix.kitchen.sound.TicketSoundManager_;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.ui.activity.main.MainActivity_;

/**
 * Starts the app as Android would (the launcher activity, then the service it asks for) and stops it
 * after each test; the process-wide singletons are dropped so that the next test starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppTestBase {

    protected static final String CREDENTIALS = "USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity_> main;
    protected ServiceController<KitchenService_> service;

    protected void startApp() {
        // setup() runs create through resume, so afterViews has already requested the service when
        // the next line reads it.
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        // Robolectric records a started service without creating it, so its Intent is taken from
        // the shadow application to build and create the service.
        service = Robolectric.buildService(KitchenService_.class, shadowOf(app).getNextStartedService()).create();
        idle();
    }

    @After
    public void stopApp() {
        // Service first, then activity; the null checks cover a test that failed before startApp
        // completed.
        if (service != null) {
            service.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Stopped while the singleton can still be reached, before its instance_ is dropped.
        InformerManager_.getInstance_(app).stop();
        ShadowSoundDevice.reset();
        for (Class<?> singleton : new Class<?>[]{InformerManager_.class, CallbackManager_.class, DiscoveryManager_.class,
                ServerManager_.class, ServerBinary_.class, ServiceManager_.class, SoundManager_.class, TicketSoundManager_.class}) {
            // The next getInstance_ then builds a new object instead of reusing this test's state.
            ReflectionHelpers.setStaticField(singleton, "instance_", null);
        }
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, including Runnables posted by
        // background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep make the 10 000 ms bound; the looper is idled each round
        // so posted UI work runs before the check.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    protected static List<KitchenTicketEntity> tickets() {
        return new Select().from(KitchenTicketEntity.class).queryList();
    }

    /** POST /ticket to the running app; credentials may be null. Returns the HTTP status. */
    protected static int postTicket(String json, String credentials) throws Exception {
        // 8080 is the port the app's REST server listens on.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/ticket").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (credentials != null) {
            // For "u:p" the header is "Basic dTpw".
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Sends the request and returns the status even for 4xx, so a 401 can be asserted instead
        // of caught.
        return connection.getResponseCode();
    }

    protected static void sendToSocket(String json) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", ServerBinary_.PORT)) {
            // Closing the socket at the end of try is the end-of-message signal ServerBinary reads
            // up to.
            socket.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
    }

    protected static String ticket(String number, String extra) {
        // extra is spliced in verbatim after cashier, so extra fields must start with a comma; the
        // ticket always has one guest with two items.
        return "{\"number\":\"" + number + "\",\"cashier\":\"Анна\"" + extra + ",\"guests\":[{\"guest\":\"1\",\"items\":["
                + "{\"id\":1,\"name\":\"Борщ\",\"quantity\":1,\"measureName\":\"шт\"},"
                + "{\"id\":2,\"name\":\"Чай\",\"quantity\":2,\"measureName\":\"шт\"}]}]}";
    }

    /** Plays the network through the NSD shadow: an HTTP service appears and resolves to host and port. */
    public static void announce(Application app, String name, String host, int port) throws Exception {
        // Discovery listeners see the service before it has host and port, as on a network; host
        // and port are set afterwards for the resolve listeners.
        NsdServiceInfo info = service(name);
        ShadowNsdManager nsd = Shadow.extract(app.getSystemService(NsdManager.class));
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners("_http._tcp.")) {
            listener.onServiceFound(info);
        }
        info.setHost(InetAddress.getByName(host));
        info.setPort(port);
        for (NsdManager.ResolveListener resolver : nsd.getResolveListeners(info)) {
            resolver.onServiceResolved(info);
        }
    }

    public static void lose(Application app, String name) {
        ShadowNsdManager nsd = Shadow.extract(app.getSystemService(NsdManager.class));
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners("_http._tcp.")) {
            listener.onServiceLost(service(name));
        }
    }

    private static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_http._tcp.");
        return info;
    }

    /** The shown views with the given id in the activity, in layout order. */
    public static List<View> views(Activity activity, String idName) {
        List<View> found = new ArrayList<>();
        // Resolves the id name at run time so tests can name ids as strings.
        collect(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(idName, "id", activity.getPackageName()), found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // Depth-first, parent before children, which gives layout order; isShown drops views that
        // are hidden or under a hidden ancestor.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** An HTTP peer (a register or an informer) on a free local port: each request as "PATH AUTHORIZATION BODY". */
    protected static class HttpPeer implements AutoCloseable {
        /**
         * Filled on the server's thread; tests take() from it to wait for a request.
         */
        public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        final HttpServer server;

        public HttpPeer() throws Exception {
            this(0);
        }

        public HttpPeer(int port) throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> {
                // A request without Authorization is recorded with "null" in the middle, for
                // example "/callback null {...}".
                requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization")
                        + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // Length -1 sends 200 with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
        }

        public int port() {
            return server.getAddress().getPort();
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
