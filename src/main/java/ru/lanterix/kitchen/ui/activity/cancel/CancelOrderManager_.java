package ru.lanterix.kitchen.ui.activity.cancel;

import android.content.Context;

import ru.lanterix.kitchen.callback.CallbackManager_;
import ru.lanterix.kitchen.devices.informer.InformerManager_;

/**
 * Every call builds a new instance bound to the given context; the dialog opens on it.
 */
public final class CancelOrderManager_ extends CancelOrderManager {

    private Context context_;

    private CancelOrderManager_(Context context) {
        context_ = context;
        init_();
    }

    public static CancelOrderManager_ getInstance_(Context context) {
        return new CancelOrderManager_(context);
    }

    private void init_() {
        context = context_;
        callbackManager = CallbackManager_.getInstance_(context_);
        informerManager = InformerManager_.getInstance_(context_);
    }
}
