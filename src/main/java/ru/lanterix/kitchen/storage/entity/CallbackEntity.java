/*
 * Holds one callback record stored in the CallbackEntity table: the target address and port, the
 * order id, number and table, a cancel flag, the guest list and the connection type. The id comes
 * from BaseDbEntity and is assigned by the database on insert. Setters return this so calls can be
 * chained, and Jackson serializes only the fields that are not marked @JsonIgnore.
 */
package ru.lanterix.kitchen.storage.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Table;

import java.util.ArrayList;
import java.util.List;

import ru.lanterix.kitchen.storage.MainDatabase;
import ru.lanterix.kitchen.storage.converters.TicketGuestListConverter;

@Table(database = MainDatabase.class)
public class CallbackEntity extends BaseDbEntity {

    /**
     * date, address and port are stored in the database but left out of Jackson JSON output.
     */
    @Column
    @JsonIgnore
    private Long date;

    @Column
    @JsonIgnore
    private String address;

    @Column
    @JsonIgnore
    private Integer port;

    @Column
    private Long orderId;

    @Column
    private String number;

    @Column
    private String table;

    @Column
    private boolean canceled = false;

    /**
     * Stored as JSON text through TicketGuestListConverter; starts as an empty list, not null.
     */
    @Column(typeConverter = TicketGuestListConverter.class)
    private List guests = new ArrayList<>();

    /**
     * Defaults to HTTP, but a row whose stored name is missing or unknown loads as null.
     */
    @Column
    private ConnectType connectType = ConnectType.HTTP;

    public Long getDate() {
        return date;
    }

    public CallbackEntity setDate(Long date) {
        this.date = date;
        return this;
    }

    public CallbackEntity setConnectType(ConnectType connectType) {
        this.connectType = connectType;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CallbackEntity setAddress(String address) {
        this.address = address;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public CallbackEntity setPort(Integer port) {
        this.port = port;
        return this;
    }

    public Long getOrderId() {
        return orderId;
    }

    public CallbackEntity setOrderId(Long orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public CallbackEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getTable() {
        return table;
    }

    public CallbackEntity setTable(String table) {
        this.table = table;
        return this;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public CallbackEntity setCanceled(boolean canceled) {
        this.canceled = canceled;
        return this;
    }

    public List<TicketGuest> getGuests() {
        return guests;
    }

    public CallbackEntity setGuests(List<TicketGuest> guests) {
        this.guests = guests;
        return this;
    }

    public ConnectType getConnectType() {
        return connectType;
    }
}
