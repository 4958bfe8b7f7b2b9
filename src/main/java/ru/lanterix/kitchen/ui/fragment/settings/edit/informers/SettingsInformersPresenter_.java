/*
 * Creates the presenter for a context and fills its fields: both labels from string resources, a
 * new adapter, and the discovery manager and preferences from their getInstance_ factories. It
 * then calls setup so the adapter's tap listener is registered. rebind repeats all of this for a
 * new context, which replaces the adapter with a fresh one.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

import android.content.Context;
import android.content.res.Resources;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.discovery.DiscoveryManager_;
import ru.lanterix.kitchen.preferences.SharedPreferences_;

public final class SettingsInformersPresenter_
    extends SettingsInformersPresenter
{

    private Context context_;

    private SettingsInformersPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SettingsInformersPresenter_ getInstance_(Context context) {
        return new SettingsInformersPresenter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        informerDevice = resources_.getString(R.string.settings_informers_informer_prefix);
        informerNotChosen = resources_.getString(R.string.settings_informers_informer_not_chosen);
        adapter = InformersAdapter_.getInstance_(context_);
        discoveryManager = DiscoveryManager_.getInstance_(context_);
        preferences = SharedPreferences_.getInstance_(context_);
        setup();
    }

}
