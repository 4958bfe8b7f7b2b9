/*
 * Background service that runs the kitchen's network side: sound notices, discovery, callbacks,
 * the informer queue, and the REST and binary servers. onCreate initializes the managers and
 * routes the binary server's callback into a local TicketController before the servers start.
 * onDestroy unsubscribes and then stops everything. The subscription is kept so that destroying
 * the service also cancels pending start retries.
 */
package ru.lanterix.kitchen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fasterxml.jackson.databind.ObjectMapper;

import ru.lanterix.kitchen.binary.ServerBinary;
import ru.lanterix.kitchen.callback.CallbackManager;
import ru.lanterix.kitchen.devices.informer.InformerManager;
import ru.lanterix.kitchen.discovery.DiscoveryManager;
import ru.lanterix.kitchen.server.ServerManager;
import ru.lanterix.kitchen.server.controllers.TicketController;
import ru.lanterix.kitchen.sound.TicketSoundManager;
import ru.lanterix.kitchen.storage.entity.KitchenTicketEntity;
import ru.lanterix.kitchen.utils.Debug;
import ru.skornei.restserver.server.protocol.RequestInfo;

import rx.Subscription;

public class KitchenService extends Service {

    /**
     * The collaborators are assigned outside this class and must be set before onCreate, which
     * uses them without null checks.
     */
    protected CallbackManager callbackManager;
    protected TicketSoundManager ticketSoundManager;
    protected DiscoveryManager discoveryManager;
    protected ServerManager serverManager;
    protected ServerBinary serverBinary;
    protected InformerManager informerManager;

    /**
     * Used only for tickets that arrive through the binary server.
     */
    private final TicketController controller = new TicketController();
    private final ObjectMapper objectMapper = new ObjectMapper();

    private Subscription subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        Debug.printDebug(this, "Сервис запущен");

        // Инициализация звукового оповещения
        ticketSoundManager.init();
        discoveryManager.init();
        callbackManager.start();
        informerManager.setErrorListener(ticket -> Debug.printDebug(this, "Заказ " + ticket.getNumber() + " остался в очереди на информер"));
        informerManager.start();
        // Заказы, полученные бинарным сервером, обрабатываются тем же контроллером, что и REST-запросы
        serverBinary.callback = (body, ipAddress) -> {
            try {
                KitchenTicketEntity ticket = objectMapper.readValue(body.getBytes(), KitchenTicketEntity.class);
                controller.kitchen(this, new RequestInfo(ipAddress, null, null), ticket);
            } catch (Exception e) {
                Debug.printThrowable(e);
            }
        };
        // Запуск серверов с повторными попытками
        subscription = serverManager.getObservable().subscribe();
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task also stops the service.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first cancels pending retry timers, so they cannot restart the servers
        // after stop.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        serverManager.stop();
        ticketSoundManager.release();
        discoveryManager.release();
        callbackManager.stop();
        informerManager.stop();
        Debug.printDebug(this, "Сервис остановлен");
        super.onDestroy();
    }
}
