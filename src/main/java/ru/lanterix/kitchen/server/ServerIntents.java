/*
 * Action name and extra keys for the broadcast that TicketController sends after it stores or
 * updates a ticket.
 */
package ru.lanterix.kitchen.server;

public interface ServerIntents {
    String NEW_TICKET_INTENT = "ru.lanterix.kitchen.server.new_ticket";
    String TICKET_NUMBER = "number";
    String TICKET_GUEST = "guest";
    String TICKET_EDITED = "edited";
}
