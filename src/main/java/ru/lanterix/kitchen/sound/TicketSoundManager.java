/*
 * Plays the new-ticket alert, choosing the sound from preferences: a custom file path when the
 * stored type is CUSTOM, otherwise the bundled asset. init must come first, because it creates the
 * SoundManager pool before loading. When playback fails, play records the cause as a new sound
 * type and reloads, and because that type is no longer CUSTOM the bundled asset is loaded. All
 * methods synchronize on the instance, so play, reload and release never interleave.
 */
package ru.lanterix.kitchen.sound;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import ru.lanterix.kitchen.preferences.SharedPreferences;
import ru.lanterix.kitchen.preferences.entity.SoundFileType;
import ru.lanterix.kitchen.settings.DefaultSettings;
import ru.lanterix.kitchen.utils.FileUtils;

@EBean(scope = EBean.Scope.Singleton)
public class TicketSoundManager {

    @Bean
    protected SoundManager soundManager;
    @Bean
    protected SharedPreferences preferences;
    private Integer soundNewTicket;

    public synchronized void init() {
        soundManager.init();
        loadSound();
    }

    public synchronized void play() {
        // After release the id is null, so play does nothing until init runs again.
        if (soundNewTicket != null) {
            int result = soundManager.playSound(soundNewTicket);
            if (result != SoundManager.NOT_FOUND && result != SoundManager.INCORRECT) {
                return;
            }
            // NOT_FOUND means no usable id was loaded; if the custom path still exists, the type
            // is set to CUSTOM_NOT_PERMITTED, otherwise CUSTOM_NOT_FOUND.
            if (result == SoundManager.NOT_FOUND) {
                //Определить причину
                boolean exist = FileUtils.isExist(preferences.getCustomNoticeSoundPath());
                SoundFileType type = exist ? SoundFileType.CUSTOM_NOT_PERMITTED : SoundFileType.CUSTOM_NOT_FOUND;
                preferences.setNoticeSoundType(type);
            }
            if (result == SoundManager.INCORRECT) {
                preferences.setNoticeSoundType(SoundFileType.CUSTOM_INCORRECT);
            }
            //Загружаем стандартный звук уведомлений
            loadSound();
        }
    }

    public synchronized void release() {
        if (soundManager != null) {
            if (soundNewTicket != null && soundNewTicket != SoundManager.NOT_FOUND) {
                soundManager.stopSound(soundNewTicket);
            }
            soundNewTicket = null;
            soundManager.release();
        }
    }

    public synchronized void loadSound() {
        if (preferences.getNoticeSoundType() == SoundFileType.CUSTOM) {
            soundNewTicket = soundManager.loadExternalFile(preferences.getCustomNoticeSoundPath());
        } else {
            soundNewTicket = soundManager.loadAssetFile(DefaultSettings.NEW_TICKET_SOUND_NAME);
        }
    }
}
