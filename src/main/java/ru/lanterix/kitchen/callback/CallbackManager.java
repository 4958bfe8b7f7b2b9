/*
 * Delivers ready and cancelled tickets back to the register that sent them. addTicket and
 * cancelTicket store a CallbackEntity row and restart the sender. The sender is an RxJava chain on
 * the io scheduler that loads all queued rows, sends each over HTTP or a raw socket by its connect
 * type, deletes those that got through, purges rows older than OLD_TIME, waits SEND_TIMEOUT and
 * repeats. Rows are kept in the database, so start() resumes whatever is still queued.
 */
package ru.lanterix.kitchen.callback;

import com.annimon.stream.Stream;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ru.lanterix.kitchen.devices.informer.InformerRequestFactory;
import ru.lanterix.kitchen.devices.informer.InformerRestInterceptor;
import ru.lanterix.kitchen.settings.DefaultSettings;
import ru.lanterix.kitchen.storage.entity.CallbackEntity;
import ru.lanterix.kitchen.storage.entity.CallbackEntity_Table;
import ru.lanterix.kitchen.storage.entity.ConnectType;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.utils.Debug;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Готовые и отмененные заказы ставятся в очередь (строки CallbackEntity) и отправляются на кассу,
 * приславшую заказ. Строка удаляется после успешной отправки или когда станет старше OLD_TIME.
 */
public class CallbackManager {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final RestTemplate restTemplate = new RestTemplate();
    private Subscription subscription;

    public CallbackManager() {
        // Only the Jackson converter is kept, so the CallbackEntity body goes out as JSON.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.setInterceptors(Collections.<ClientHttpRequestInterceptor>singletonList(new InformerRestInterceptor()));
        restTemplate.setRequestFactory(new InformerRequestFactory());
    }

    public void addTicket(KitchenTicketEntity ticket) {
        saveTicket(ticket, false);
    }

    public void cancelTicket(KitchenTicketEntity ticket) {
        saveTicket(ticket, true);
    }

    /**
     * The current time stamped here is what the OLD_TIME purge compares against.
     */
    private void saveTicket(KitchenTicketEntity ticket, boolean canceled) {
        new CallbackEntity()
                .setDate(System.currentTimeMillis())
                .setAddress(ticket.getAddress())
                .setPort(ticket.getPort())
                .setOrderId(ticket.getOrderId())
                .setNumber(ticket.getNumber())
                .setTable(ticket.getTable())
                .setGuests(ticket.getGuests())
                .setConnectType(ticket.getConnectType())
                .setCanceled(canceled)
                .save();
        Debug.printDebug(this, "Заказ " + ticket.getNumber() + " - добавлен в отправку на кассу");
        // Restarts the loop so the new row is tried at once rather than after the next
        // SEND_TIMEOUT wait.
        subscribeSender();
    }

    private void send(CallbackEntity callback) {
        try {
            if (callback.getConnectType() == ConnectType.BINARY) {
                sendBinary(callback);
            } else {
                sendHttp(callback);
            }
            callback.delete();
            Debug.printDebug(this, "Заказ " + callback.getNumber() + " был отправлен на кассу");
        } catch (Throwable e) {
            Debug.printDebug(this, "Заказ " + callback.getNumber() + " не удалось отправить на кассу " + e);
        }
    }

    private void sendHttp(CallbackEntity callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAuthorization(new HttpBasicAuthentication(DefaultSettings.SERVER_USERNAME, DefaultSettings.SERVER_PASSWORD));
        restTemplate.exchange("http://{address}:" + callback.getPort() + "/callback", HttpMethod.POST, new HttpEntity<>(callback, headers),
                (Class<Object>) null, callback.getAddress());
    }

    /**
     * Writes the same JSON raw; closing the socket at the end of try marks the end of the message,
     * the one-message-per-connection format ServerBinary reads.
     */
    private void sendBinary(CallbackEntity callback) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(callback.getAddress(), callback.getPort()), DefaultSettings.SOCKET_CONNECT_TIMEOUT);
            socket.getOutputStream().write(objectMapper.writeValueAsBytes(callback));
        }
    }

    private void subscribeSender() {
        // Ends any running chain first, leaving at most one sender loop.
        stop();
        // Each round sends before it purges, so a row past OLD_TIME is tried once more before it
        // is dropped. repeatWhen re-runs the query SEND_TIMEOUT ms after a round completes, and
        // retryWhen does the same after an error, so the loop does not end on its own.
        subscription = Observable
                .fromCallable(() -> new Select().from(CallbackEntity.class).queryList())
                .doOnNext(callbacks -> Stream.of(callbacks).forEach(this::send))
                .doOnNext(it -> new Delete().from(CallbackEntity.class)
                        .where(CallbackEntity_Table.date.lessThan(System.currentTimeMillis() - DefaultSettings.OLD_TIME))
                        .execute())
                .repeatWhen(response -> response.switchMap(value -> Observable.timer(DefaultSettings.SEND_TIMEOUT, TimeUnit.MILLISECONDS)))
                .retryWhen(attempts -> attempts.switchMap(throwable -> Observable.timer(DefaultSettings.SEND_TIMEOUT, TimeUnit.MILLISECONDS)))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Returns false and changes nothing when the loop is already running; returns true when a new
     * one was started.
     */
    public boolean start() {
        if (subscriptionIsActive()) {
            return false;
        }
        subscribeSender();
        return true;
    }

    public void stop() {
        if (subscriptionIsActive()) {
            subscription.unsubscribe();
        }
    }

    private boolean subscriptionIsActive() {
        return subscription != null && !subscription.isUnsubscribed();
    }
}
