/*
 * Handles POST /ticket. A JSON ticket is either stored as new or merged into the stored ticket
 * with the same number, and a broadcast then tells listeners what changed. When merging, incoming
 * guests are matched by name and item statuses carry over when id and quantity match. A stored
 * ticket left with no guests is deleted. KitchenService also calls kitchen directly for tickets
 * that arrive through the binary server.
 */
package ru.lanterix.kitchen.server.controllers;

import android.content.Context;
import android.content.Intent;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Date;

import ru.lanterix.kitchen.server.ServerIntents;
import ru.lanterix.kitchen.storage.entity.ItemHolder;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity_Table;
import ru.lanterix.kitchen.storage.entity.TicketGuest;
import ru.lanterix.kitchen.ui.fragment.kitchen.KitchenIntents;
import ru.skornei.restserver.annotations.Accept;
import ru.skornei.restserver.annotations.RestController;
import ru.skornei.restserver.annotations.methods.POST;
import ru.skornei.restserver.server.protocol.RequestInfo;

@RestController("/ticket")
public class TicketController extends BaseController {

    @Accept("application/json")
    @POST
    public void kitchen(Context context, RequestInfo requestInfo, KitchenTicketEntity kitchenTicketEntity) {
        // The lookup matches on number alone. A null result means the ticket is new.
        KitchenTicketEntity exist = new Select()
                .from(KitchenTicketEntity.class)
                .where(KitchenTicketEntity_Table.number.eq(kitchenTicketEntity.getNumber()))
                .querySingle();

        Intent refreshIntent = new Intent(ServerIntents.NEW_TICKET_INTENT);
        refreshIntent.putExtra(ServerIntents.TICKET_NUMBER, kitchenTicketEntity.getNumber());
        // Defaults to not edited. Only the existing-ticket branch sets it to true.
        refreshIntent.putExtra(ServerIntents.TICKET_EDITED, false);
        if (exist != null) {
            // The date is refreshed to the time of this edit.
            exist.setDate(new Date());
            exist.setEdited(true);
            refreshIntent.putExtra(ServerIntents.TICKET_EDITED, true);
            // При редактировании статус готовки всегда сбрасывается
            exist.setProcessing(false);
            // Обновить причины списания, если они переданы
            if (kitchenTicketEntity.getDiscardReasons() != null) {
                exist.setDiscardReasons(kitchenTicketEntity.getDiscardReasons());
            }
            // Stored guests that are missing from the request keep their old items unless the
            // ticket is marked as merged below.
            Stream.of(kitchenTicketEntity.getGuests()).forEach(guest -> {
                Optional<TicketGuest> existGuest = Stream.of(exist.getGuests())
                        .filter(ticketGuest -> ticketGuest.getGuest().equals(guest.getGuest()))
                        .findFirst();
                if (existGuest.isPresent()) {
                    // Сохранить новые данные с сохранением статуса готовности
                    Stream.of(guest.getItems()).forEach(newItem -> {
                        // Найти позицию с совпадающими параметрами
                        Optional<ItemHolder> existItem = Stream.of(existGuest.get().getItems())
                                .filter(item -> item.getId().equals(newItem.getId()) && item.getQuantity().compareTo(newItem.getQuantity()) == 0)
                                .findFirst();
                        // Example: a stored item with id 5 and quantity 2 gives its status to an
                        // incoming item with id 5 and quantity 2. An incoming item with id 5 and
                        // quantity 3 keeps the status it arrived with.
                        if (existItem.isPresent()) {
                            // Все ок! Установить статус готовки из найденного ранее
                            newItem.setStatus(existItem.get().getStatus());
                        }
                    });
                    // Заменить позиции гостя
                    existGuest.get().setItems(guest.getItems());
                } else {
                    // Гость с таким именем не найден. Добавить гостя в список
                    exist.getGuests().add(guest);
                }
            });
            // При объединении гостей список обновляется целиком
            if (kitchenTicketEntity.isMerged()) {
                // The incoming guest objects already received the carried-over statuses above, so
                // replacing the list keeps those statuses and drops stored guests that are absent
                // from the request.
                exist.setGuests(kitchenTicketEntity.getGuests());
            }
            // Если гостей не осталось, чек удаляется и запрашивается обновление всего списка
            if (!exist.getGuests().isEmpty()) exist.save();
            else {
                exist.delete();
                // Once the ticket is deleted, the per-ticket broadcast with its number and edited
                // extras is replaced by a broadcast that refreshes everything.
                refreshIntent = new Intent(KitchenIntents.REFRESH_ALL_INTENT);
            }
        } else {
            // The server stamps the date, overwriting any date in the body.
            kitchenTicketEntity.setDate(new Date());
            // Only tickets that ask for a callback keep the sender's IP address.
            if (kitchenTicketEntity.isNeedCallback()) kitchenTicketEntity.setAddress(requestInfo.getRemoteIpAddress());
            kitchenTicketEntity.save();
        }
        // Sent on every path, after the save or delete.
        context.sendBroadcast(refreshIntent);
    }
}
