/*
 * Starts or stops KitchenService through its intent builder, using the application object as the
 * context.
 */
package ru.lanterix.kitchen.service;

import ru.lanterix.kitchen.application.KitchenApplication;
import ru.lanterix.kitchen.utils.Debug;

/**
 * Для запуска и остановки сервиса
 *
 * @see KitchenService
 */
public class ServiceManager {
    /**
     * Assigned by ServiceManager_ from KitchenApplication_; null until then.
     */
    protected KitchenApplication context;

    public void start() {
        Debug.printDebug(this, "Запуск сервиса");
        KitchenService_.intent(context).start();
    }

    public void stop() {
        Debug.printDebug(this, "Остановка сервиса");
        KitchenService_.intent(context).stop();
    }
}
