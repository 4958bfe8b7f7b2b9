/*
 * A kitchen ticket as stored by DBFlow and exchanged as JSON. Each ticket is one row; the guests
 * with their items, and the discard reasons, are each held in a single column through a type
 * converter. Address, port and connect type record where the ticket came from. CallbackManager
 * copies them into its queue, and CancelOrderManager queues a cancel callback only when
 * needCallback is set.
 */
package ru.lanterix.kitchen.storage.entity;

import com.annimon.stream.Stream;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.lanterix.kitchen.storage.MainDatabase;
import ru.lanterix.kitchen.storage.converters.OrderDiscardReasonListConverter;
import ru.lanterix.kitchen.storage.converters.TicketGuestListConverter;

/**
 * Заказ кухни, полученный от кассы
 */
@Table(database = MainDatabase.class)
public class KitchenTicketEntity extends BaseDbEntity {

    /**
     * Copied into every callback so the register can match the answer to its order.
     */
    @Column
    private Long orderId;

    @Column
    private String number;

    @Column
    private Date date;

    @Column
    private String table;

    @Column
    private String cashier;

    /**
     * Declared raw; getGuests and setGuests give it the TicketGuest type. It starts empty, so
     * getItems() on a new ticket returns an empty list.
     */
    @Column(typeConverter = TicketGuestListConverter.class)
    private List guests = new ArrayList<>();

    @Column
    private boolean processing = false;

    @Column
    private boolean edited = false;

    @Column
    private boolean needCallback = false;

    /**
     * Together with port, the destination of any callback for this ticket.
     */
    @Column
    private String address;

    @Column
    private Integer port;

    @Column
    private boolean cancellable = false;

    @Column
    private boolean merged = false;

    /**
     * The choices offered when the cook cancels; the dialog lists their descriptions in this order
     * and picks one by index.
     */
    @Column(typeConverter = OrderDiscardReasonListConverter.class)
    private List discardReasons;

    /**
     * Defaults to HTTP; only BINARY makes CallbackManager use the raw-socket send.
     */
    @Column
    private ConnectType connectType = ConnectType.HTTP;

    /**
     * The items of all guests, the same objects, so a status set on an item is saved with its guest.
     */
    @JsonIgnore
    public List<ItemHolder> getItems() {
        // Guests in order, then each guest's items in order: guests with [a, b] and [c] give [a,
        // b, c].
        return Stream.of(getGuests()).flatMap(guest -> Stream.of(guest.getItems())).toList();
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public List<TicketGuest> getGuests() {
        return guests;
    }

    public void setGuests(List<TicketGuest> guests) {
        this.guests = guests;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public List<OrderDiscardReason> getDiscardReasons() {
        return discardReasons;
    }

    public void setDiscardReasons(List<OrderDiscardReason> discardReasons) {
        this.discardReasons = discardReasons;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public void setConnectType(ConnectType connectType) {
        this.connectType = connectType;
    }
}
