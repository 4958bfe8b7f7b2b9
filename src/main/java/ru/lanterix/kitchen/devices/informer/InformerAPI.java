/*
 * Contract for posting one ticket's state to an informer at a given host and port, with optional
 * basic credentials.
 */
package ru.lanterix.kitchen.devices.informer;

import ru.lanterix.kitchen.devices.informer.entity.InformerTicketEntity;

public interface InformerAPI {

    void setHttpBasicAuth(String username, String password);

    void sendTicketInfo(String address, int port, InformerTicketEntity informerEntity);
}
