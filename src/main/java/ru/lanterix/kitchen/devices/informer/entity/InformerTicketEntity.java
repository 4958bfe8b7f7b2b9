/*
 * One ticket state change, serving both as a database row and as the JSON body sent to the
 * informer. It holds the order number with finished and canceled flags, plus a queueing time that
 * is stored for expiry but left out of the JSON. Setters return the entity so that calls can be
 * chained before save.
 */
package ru.lanterix.kitchen.devices.informer.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.annotation.Column;

import ru.lanterix.kitchen.storage.entity.BaseDbEntity;

/**
 * Тикет для информера
 */
public class InformerTicketEntity extends BaseDbEntity {

    @Column
    @JsonIgnore
    private Long date;

    @Column
    //Номер заказа
    private String number;

    @Column
    //Готовность заказа
    private boolean finished = false;

    @Column
    //Отмена заказа
    private boolean canceled = false;

    public InformerTicketEntity setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public InformerTicketEntity setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    public Long getDate() {
        return date;
    }

    public InformerTicketEntity setDate(Long date) {
        this.date = date;
        return this;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public InformerTicketEntity setCanceled(boolean canceled) {
        this.canceled = canceled;
        return this;
    }
}
