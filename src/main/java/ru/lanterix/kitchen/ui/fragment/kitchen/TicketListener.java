/*
 * Callbacks from ticket views for marking a ticket ready or cancelling it; in these files only
 * ticketCancel is invoked, from the cancel button.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;

public interface TicketListener {

    void ticketReady(KitchenTicketEntity kitchenTicketEntity, boolean needCallback);

    void ticketCancel(KitchenTicketEntity kitchenTicketEntity);

}
