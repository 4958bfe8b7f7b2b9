/*
 * Every getInstance_ call builds a new instance, which reads all preference keys from string
 * resources and then stores the context. rebind swaps in another context and resolves the keys
 * again from its resources.
 */
package ru.lanterix.kitchen.preferences;

import android.content.Context;
import android.content.res.Resources;

import ru.lanterix.kitchen.R;

public final class SharedPreferences_
    extends SharedPreferences {

    private Context context_;

    private SharedPreferences_(Context context) {
        context_ = context;
        init_();
    }

    public static SharedPreferences_ getInstance_(Context context) {
        return new SharedPreferences_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        preference_notice_sound_type_key = resources_.getString(R.string.preference_notice_sound_type_key);
        preference_custom_notice_sound_path_key = resources_.getString(R.string.preference_custom_notice_sound_path_key);
        preference_informer_device_address_key = resources_.getString(R.string.preference_informer_device_address_key);
        preference_informer_device_port_key = resources_.getString(R.string.preference_informer_device_port_key);
        preference_kitchen_password_key = resources_.getString(R.string.preference_kitchen_password_key);
        // Set last, after all keys are loaded, so the instance only becomes usable once its keys
        // exist.
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
