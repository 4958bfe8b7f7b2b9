/*
 * Fills the six manager fields of KitchenService from their process-wide singletons, so the
 * service and other holders share the same objects; intent() builds the Intent that starts this
 * service.
 */
package ru.lanterix.kitchen.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import ru.lanterix.kitchen.binary.ServerBinary_;
import ru.lanterix.kitchen.callback.CallbackManager_;
import ru.lanterix.kitchen.devices.informer.InformerManager_;
import ru.lanterix.kitchen.discovery.DiscoveryManager_;
import ru.lanterix.kitchen.server.ServerManager_;
import ru.lanterix.kitchen.sound.TicketSoundManager_;

/**
 * Fills the service's managers from their process-wide singletons before onCreate's body runs.
 */
public final class KitchenService_ extends KitchenService {

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so the fields are already set when the parent's onCreate
        // body executes.
        init_();
        super.onCreate();
    }

    private void init_() {
        callbackManager = CallbackManager_.getInstance_(this);
        ticketSoundManager = TicketSoundManager_.getInstance_(this);
        discoveryManager = DiscoveryManager_.getInstance_(this);
        serverManager = ServerManager_.getInstance_(this);
        serverBinary = ServerBinary_.getInstance_(this);
        informerManager = InformerManager_.getInstance_(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            // Targets KitchenService_, not KitchenService, so the injecting subclass is what
            // Android creates.
            super(context, KitchenService_.class);
        }
    }
}
