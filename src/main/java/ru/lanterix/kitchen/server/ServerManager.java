/*
 * Starts and stops the REST server and the binary server as a pair. getObservable wraps start in
 * an Rx stream that keeps retrying after a delay until both servers start.
 */
package ru.lanterix.kitchen.server;

import java.util.concurrent.TimeUnit;

import ru.lanterix.kitchen.binary.ServerBinary;
import ru.lanterix.kitchen.settings.DefaultSettings;
import ru.lanterix.kitchen.utils.Debug;

import rx.Observable;

public class ServerManager {
    protected MainServer mainServer;
    protected ServerBinary serverBinary;

    /**
     * Any failure is rethrown so that the Observable emits an error and retryWhen schedules
     * another attempt. If the binary server fails after the REST server started, the next attempt
     * calls mainServer.start again.
     */
    private boolean start() {
        try {
            mainServer.start();
            serverBinary.start();
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<Boolean> getObservable() {
        // Each error becomes a timer of START_SERVER_TIMEOUT milliseconds, and the timer's tick
        // resubscribes to fromCallable, so retries have no limit. switchMap drops a pending timer
        // when a newer error arrives.
        return Observable.fromCallable(this::start)
                .retryWhen(observable -> observable.switchMap(throwable -> // Повторный запрос после таймаута
                        Observable.timer(DefaultSettings.START_SERVER_TIMEOUT, TimeUnit.MILLISECONDS))
                );
    }

    /**
     * Метод для остановки локального сервера
     */
    public boolean stop() {
        try {
            mainServer.stop();
            // If mainServer.stop throws, this line is skipped and the method returns false.
            serverBinary.stop();
            return true;
        } catch (Exception e) {
            Debug.printThrowable(e);
            return false;
        }
    }
}
