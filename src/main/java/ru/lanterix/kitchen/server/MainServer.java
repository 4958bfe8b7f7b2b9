/*
 * Declares the REST server: TicketController serves the routes, JsonConverter maps bodies,
 * Authentication checks each request, and PORT sets the listening port.
 */
package ru.lanterix.kitchen.server;

import ru.lanterix.kitchen.server.authentication.Authentication;
import ru.lanterix.kitchen.server.controllers.TicketController;
import ru.skornei.restserver.annotations.RestServer;
import ru.skornei.restserver.server.BaseRestServer;

@RestServer(controllers = TicketController.class, converter = JsonConverter.class, port = MainServer.PORT, authentication = Authentication.class)
public class MainServer extends BaseRestServer {
    /**
     * The annotation on MainServer_ also reads this constant, so both classes listen on the same
     * port.
     */
    public static final int PORT = 8080;
}
