/*
 * Counts tickets by state: those whose isProcessing is true are counted as processing, and every
 * other ticket is counted as new.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import com.annimon.stream.Stream;

import java.util.List;

import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;

public class TicketWrapper {
    public long newCount = 0;
    public long processionCount = 0;

    public TicketWrapper(List<KitchenTicketEntity> ticketEntities) {
        processionCount = Stream.of(ticketEntities).filter(value -> value.isProcessing()).count();
        // newCount is derived by subtraction, so five tickets with two processing give
        // processionCount 2 and newCount 3.
        newCount = ticketEntities.size() - processionCount;
    }
}
