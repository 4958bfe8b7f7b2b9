/*
 * Lets the cook cancel a ticket. cancelTicket shows a dialog of the ticket's discard reasons.
 * Picking one stamps it on every item, queues a cancel callback if the register asked for one,
 * tells the informers, deletes the ticket and asks the kitchen screens to refresh.
 */
package ru.lanterix.kitchen.ui.activity.cancel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.annimon.stream.Stream;

import java.util.List;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.callback.CallbackManager;
import ru.lanterix.kitchen.devices.informer.InformerManager;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.storage.entity.OrderDiscardReason;
import ru.lanterix.kitchen.ui.fragment.kitchen.KitchenIntents;

/**
 * Отмена заказа: повар выбирает одну из причин списания заказа
 */
public class CancelOrderManager {

    protected Context context;

    protected CallbackManager callbackManager;

    protected InformerManager informerManager;

    public void cancelTicket(KitchenTicketEntity ticket) {
        List<OrderDiscardReason> reasons = ticket.getDiscardReasons();
        String[] descriptions = Stream.of(reasons).map(OrderDiscardReason::getDescription).toArray(String[]::new);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.cancel_order_title, ticket.getNumber()))
                .setItems(descriptions, (dialog, which) -> cancel(ticket, reasons.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void cancel(KitchenTicketEntity ticket, OrderDiscardReason reason) {
        Stream.of(ticket.getItems()).forEach(item -> {
            item.setDiscardReasonId(reason.getId());
            item.setWithdrawFromStore(reason.isWithdrawFromStore());
            item.setReason(reason.getDescription());
        });
        // Items are stamped before the callback and informer read the ticket; the row is deleted
        // afterwards and the broadcast goes last, so screens reload without it.
        if (ticket.isNeedCallback()) {
            callbackManager.cancelTicket(ticket);
        }
        informerManager.ticketCanceled(ticket);
        ticket.delete();
        context.sendBroadcast(new Intent(KitchenIntents.REFRESH_ALL_INTENT));
    }
}
