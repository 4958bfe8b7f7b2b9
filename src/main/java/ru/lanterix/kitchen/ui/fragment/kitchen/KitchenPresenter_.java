/*
 * Creates KitchenPresenter instances and fills their string, managers, adapter and activity from a
 * Context before running setup. Each getInstance_ call makes a fresh presenter. rebind swaps the
 * context and repeats the whole initialisation, replacing the adapter and managers.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.callback.CallbackManager_;
import ru.lanterix.kitchen.devices.informer.InformerManager_;
import ru.lanterix.kitchen.sound.TicketSoundManager_;
import ru.lanterix.kitchen.ui.activity.cancel.CancelOrderManager_;
import ru.lanterix.kitchen.ui.activity.main.MainActivity;

public final class KitchenPresenter_ extends KitchenPresenter {

    private Context context_;

    private KitchenPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static  KitchenPresenter_ getInstance_(Context context) {
        return new KitchenPresenter_(context);
    }

     private void init_() {
        Resources resources_ = context_.getResources();
        discardReasonsListEmptyMsg = resources_.getString(R.string.cancel_items_without_reasons);
        ticketSoundManager = TicketSoundManager_.getInstance_(context_);
        adapter = TicketAdapter_.getInstance_(context_);
        callbackManager = CallbackManager_.getInstance_(context_);
        informerManager = InformerManager_.getInstance_(context_);
        cancelOrderManager = CancelOrderManager_.getInstance_(context_);
        // activity is set only when the context is a MainActivity. Otherwise it keeps its previous
        // value, null on the first init, and a warning is logged.
        if (context_ instanceof MainActivity) {
            activity = ((MainActivity) context_);
        } else {
            Log.w("KitchenPresenter_", "Due to Context class " +context_.getClass().getSimpleName()+ ", the @RootContext MainActivity won't be populated");
        }
        // Runs last, because setup registers the listener on the adapter assigned above.
        setup();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
