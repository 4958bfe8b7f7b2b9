/*
 * Exposes the app's named settings (notice sound type and path, informer address and port, kitchen
 * password) on top of the typed helpers. The key fields and the context start unset and must be
 * filled in before any getter or setter is used.
 */
package ru.lanterix.kitchen.preferences;

import android.content.Context;

import ru.lanterix.kitchen.devices.informer.InformerOptions;
import ru.lanterix.kitchen.preferences.entity.SoundFileType;

public class SharedPreferences extends AbstractSharedPreferences {
    protected Context context;

    protected String preference_notice_sound_type_key;

    public SoundFileType getNoticeSoundType() {
        // Stored as the enum's name; a stored string that names no SoundFileType constant makes
        // valueOf throw to the caller, since that call is outside the helper's try.
        return SoundFileType.valueOf(getString(context, preference_notice_sound_type_key, SoundFileType.DEFAULT.toString()));
    }

    public void setNoticeSoundType(SoundFileType value) {
        setString(context, preference_notice_sound_type_key, value.toString());
    }

    protected String preference_custom_notice_sound_path_key;

    public String getCustomNoticeSoundPath() {
        // With no path stored this returns null, and the write-back of the null default removes
        // the key.
        return getString(context, preference_custom_notice_sound_path_key, null);
    }

    public void setCustomNoticeSoundPath(String value) {
        setString(context, preference_custom_notice_sound_path_key, value);
    }

    protected String preference_informer_device_address_key;

    public String getInformerAddress() {
        // Returns DEFAULT_ADDRESS and stores it when nothing is saved yet.
        return getString(context, preference_informer_device_address_key, InformerOptions.DEFAULT_ADDRESS);
    }

    public void setInformerAddress(String value) {
        setString(context, preference_informer_device_address_key, value);
    }

    protected String preference_informer_device_port_key;

    public Integer getInformerPort() {
        // Falls back to DEFAULT_PORT when the stored value is missing, empty or not a number.
        return getInteger(context, preference_informer_device_port_key, InformerOptions.DEFAULT_PORT);
    }

    public void setInformerPort(Integer value) {
        setInteger(context, preference_informer_device_port_key, value);
    }

    protected String preference_kitchen_password_key;

    public String getKitchenPassword() {
        // Same null default as the sound path: it returns null when nothing is stored.
        return getString(context, preference_kitchen_password_key, null);
    }

    public void setKitchenPassword(String value) {
        setString(context, preference_kitchen_password_key, value);
    }
}
