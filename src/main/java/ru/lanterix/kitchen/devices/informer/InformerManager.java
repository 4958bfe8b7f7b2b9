/*
 * Queues ticket state changes in the local database and pushes them to the informer from a
 * background loop. Each ticket event saves a row and restarts the loop. Each pass reads every
 * stored row, posts each one, deletes the rows that were accepted, and then purges rows older than
 * TICKET_OLD_TIME. The loop runs again SEND_TIMEOUT ms after each pass, and if a pass throws it
 * resubscribes after the same delay. Events are dropped while the configured informer address
 * equals DEFAULT_ADDRESS.
 */
package ru.lanterix.kitchen.devices.informer;

import com.annimon.stream.Stream;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.concurrent.TimeUnit;

import ru.lanterix.kitchen.devices.informer.entity.InformerTicketEntity;
import ru.lanterix.kitchen.devices.informer.entity.InformerTicketEntity_Table;
import ru.lanterix.kitchen.preferences.SharedPreferences;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.utils.Debug;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class InformerManager {

    protected InformerAPI informerAPI;

    protected SharedPreferences sharedPreferences;

    /**
     * Invoked on the io scheduler once for each row that fails to post; that row stays stored and
     * is tried again next pass.
     */
    private ErrorListener errorListener;
    /**
     * Handle of the current send loop: subscribeSender replaces it, and stop and
     * subscriptionIsActive read it.
     */
    private Subscription subscription;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Each call inserts a new row stamped with the current time, which the purge step compares
     * with TICKET_OLD_TIME. Repeated events for one number are therefore all sent, in separate
     * rows.
     */
    private void saveTicket(String number, boolean finished, boolean canceled) {
        new InformerTicketEntity()
                .setDate(System.currentTimeMillis())
                .setFinished(finished)
                .setCanceled(canceled)
                .setNumber(number)
                .save();
    }

    public void ticketAdded(String ticketNumber) {

        // While the stored address equals DEFAULT_ADDRESS the event is dropped without saving, so
        // it is not sent even after an address is set later.
        if (sharedPreferences.getInformerAddress().equals(InformerOptions.DEFAULT_ADDRESS))
            return;

        saveTicket(ticketNumber, false, false);
        Debug.printDebug(this, "Новый заказ " + ticketNumber + " - добавлен в отправку на информер");
        subscribeSender();
    }

    public void ticketReady(KitchenTicketEntity ticket) {

        if (sharedPreferences.getInformerAddress().equals(InformerOptions.DEFAULT_ADDRESS))
            return;

        saveTicket(ticket.getNumber(), true, false);
        Debug.printDebug(this, "Заказ " + ticket.getNumber() + " готов - добавлен в отправку на информер");
        subscribeSender();
    }

    public void ticketCanceled(KitchenTicketEntity ticket) {

        if (sharedPreferences.getInformerAddress().equals(InformerOptions.DEFAULT_ADDRESS))
            return;

        saveTicket(ticket.getNumber(), false, true);
        Debug.printDebug(this, "Заказ " + ticket.getNumber() + " отменен - добавлен в отправку на информер");
        subscribeSender();
    }

    private void send(InformerTicketEntity informerTicketEntity, String address, Integer port) {

        // The address is read again on each pass, so rows queued earlier stay stored, not deleted,
        // while it equals DEFAULT_ADDRESS.
        if (address.equals(InformerOptions.DEFAULT_ADDRESS)) {
            return;
        }

        try {
            informerAPI.sendTicketInfo(address, port, informerTicketEntity);
            // The row is deleted only after the request returns without an exception, so a ticket
            // the informer rejected stays queued for the next pass.
            informerTicketEntity.delete();
            Debug.printDebug(this, "Заказ " + informerTicketEntity.getNumber() + " был отправлен на информер");

        } catch (Throwable e) {
            Debug.printDebug(this, "Заказ " + informerTicketEntity.getNumber() + " не удалось отправить на активный информер " + e.toString());
            errorListener.error(informerTicketEntity);
        }
    }

    private void subscribeSender() {

        // Отписываемся
        stop();

        // Stopping first keeps only one loop alive, and a new event starts a pass at once instead
        // of waiting for the timer. After each completed pass, repeatWhen waits SEND_TIMEOUT ms
        // and runs the whole chain again. If a pass throws, for example because the query or the
        // purge fails, retryWhen resubscribes after the same delay, so the loop ends only through
        // stop.
        subscription = Observable
                .fromCallable(() ->
                        // Запрос списка всех тикетов
                        new Select().from(InformerTicketEntity.class).queryList()
                )
                .doOnNext(informerTicketEntities -> {
                    // Отправка всех тикетов
                    String informerAddress = sharedPreferences.getInformerAddress();
                    // Address and port are read once per pass, so a settings change takes effect
                    // from the next pass.
                    Integer informerPort = sharedPreferences.getInformerPort();
                    Stream.of(informerTicketEntities).forEach(it -> send(it, informerAddress, informerPort));
                })
                .doOnNext(it -> {
                    // Удаление устаревших записей
                    new Delete().from(InformerTicketEntity.class)
                            .where(
                                    InformerTicketEntity_Table.date.lessThan(System.currentTimeMillis() - InformerOptions.TICKET_OLD_TIME)
                            )
                            .execute();
                })
                .repeatWhen(response -> response.switchMap(value -> Observable.timer(InformerOptions.SEND_TIMEOUT, TimeUnit.MILLISECONDS)))
                .retryWhen(attempts ->
                        attempts.switchMap(throwable ->
                                Observable.timer(InformerOptions.SEND_TIMEOUT, TimeUnit.MILLISECONDS)))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Credentials are set first, even when a ticket event has already started the loop; then it
     * returns false if the loop is already running.
     */
    public boolean start() {
        informerAPI.setHttpBasicAuth(InformerOptions.SERVER_USERNAME, InformerOptions.SERVER_PASSWORD);
        if (subscriptionIsActive()) {
            return false;
        }
        subscribeSender();
        return true;
    }

    public void stop() {
        // Unsubscribing also cancels a pending timer, so no further pass runs until an event or
        // start subscribes again.
        if (subscriptionIsActive()) {
            subscription.unsubscribe();
        }
    }

    private boolean subscriptionIsActive() {
        // A null handle means the loop has never been started.
        return subscription != null && !subscription.isUnsubscribed();
    }

    /**
     * Receives each ticket that failed to post; it is called on the background thread.
     */
    public interface ErrorListener {
        void error(InformerTicketEntity informerTicketEntity);
    }

}
