package ru.lanterix.kitchen.application;

/**
 * Keeps the running application so that singletons can reach it without a context.
 */
public final class KitchenApplication_ extends KitchenApplication {

    private static KitchenApplication INSTANCE_;

    public static KitchenApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
