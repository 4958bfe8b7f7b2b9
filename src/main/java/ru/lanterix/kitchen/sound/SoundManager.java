/*
 * Wraps one SoundPool that loads short sounds from bundled assets or file paths and plays each one
 * once at full volume. init must run before any load or play, because it creates the pool and gets
 * the asset manager from the application context. release frees the pool and sets it to null, so
 * the class needs another init before it can be used again.
 */
package ru.lanterix.kitchen.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import ru.lanterix.kitchen.application.KitchenApplication;

@EBean(scope = EBean.Scope.Singleton)
public class SoundManager {
    /**
     * INCORRECT equals the 0 that SoundPool.play returns when playback fails, so callers can tell
     * that case apart from NOT_FOUND.
     */
    public static final int INCORRECT = 0;
    public static final int NOT_FOUND = -1;
    private static final int LOOP_DISABLE = 0;
    private static final int PRIORITY_NORMAL = 1;
    private static final int RATE = 1;
    private static final int VOLUME = 1;
    @RootContext
    protected KitchenApplication context;
    private SoundPool soundPool;
    private AssetManager assetManager;

    public void init() {
        // API 21 and later build the pool with sonification attributes; older releases use the
        // legacy constructor with one stream on the music channel.
        if (Build.VERSION.SDK_INT >= 21) {
            //API >=21(LOLLIPOP)
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(attr).build();

        } else {
            //API <21
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        assetManager = context.getAssets();
    }

    public int loadExternalFile(String path) {
        return soundPool.load(path, PRIORITY_NORMAL);
    }

    /**
     * An asset that cannot be opened is logged and reported as NOT_FOUND (-1) instead of being
     * loaded.
     */
    public int loadAssetFile(String name) {
        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(name);
        } catch (Exception e) {
            e.printStackTrace();
            return NOT_FOUND;
        }
        return soundPool.load(afd, PRIORITY_NORMAL);
    }

    public int playSound(int soundId) {
        // Ids of zero or below, such as NOT_FOUND from a failed asset load, are never played and
        // return NOT_FOUND.
        if (soundId > 0) {
            return soundPool.play(soundId, VOLUME, VOLUME, PRIORITY_NORMAL, LOOP_DISABLE, RATE);
        } else {
            return NOT_FOUND;
        }
    }

    public void stopSound(int soundId) {
        if (soundId > 0) {
            soundPool.stop(soundId);
        }
    }

    public void release() {
        soundPool.release();
        soundPool = null;
    }
}
