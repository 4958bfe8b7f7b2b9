/*
 * Server subclass that keeps a Context and builds a new instance on every getInstance_ call, with
 * a rebind hook to swap the context.
 */
package ru.lanterix.kitchen.server;

import android.content.Context;

import ru.lanterix.kitchen.server.authentication.Authentication;
import ru.lanterix.kitchen.server.controllers.TicketController;
import ru.skornei.restserver.annotations.RestServer;

@RestServer(controllers = TicketController.class, converter = JsonConverter.class, port = MainServer.PORT, authentication = Authentication.class)
public final class MainServer_ extends MainServer {


    private Context context_;

    private MainServer_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Nothing is cached here: each call returns a fresh MainServer_, so a caller that needs one
     * shared server must keep the reference, as ServerManager_ does.
     */
    public static MainServer_ getInstance_(Context context) {
        return new MainServer_(context);
    }

    /**
     * Replaces the stored context and runs init_ again, whose body is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
