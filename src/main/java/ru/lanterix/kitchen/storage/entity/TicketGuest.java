package ru.lanterix.kitchen.storage.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A guest of a ticket with the items ordered for him.
 */
public class TicketGuest {

    private String guest;

    private List<ItemHolder> items = new ArrayList<>();

    public String getGuest() {
        return guest;
    }

    public List<ItemHolder> getItems() {
        return items;
    }

    public void setItems(List<ItemHolder> items) {
        this.items = items;
    }
}
