// Stand-in for the tablet's audio device (a host part): a Robolectric shadow of SoundPool that
// gives a sound id only for what it can open and a stream id only for a loaded sound, and records
// what was played, printing a line for each.
package ru.lanterix.kitchen.host;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(SoundPool.class)
public class ShadowSoundDevice extends ShadowSoundPool {

    /** The source of each sound played, in order: "asset" or the file's path. */
    public static final List<String> played = new ArrayList<>();

    private static final Map<Integer, String> loaded = new HashMap<>();
    private static int lastId = 0;

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        return afd != null && afd.getFileDescriptor().valid() ? remember("asset") : 0;
    }

    @Override
    @Implementation
    protected int load(String path, int priority) {
        return path != null && new File(path).canRead() ? remember(path) : 0;
    }

    @Implementation
    protected int play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        String source = loaded.get(soundID);
        if (source == null) {
            return 0;
        }
        played.add(source);
        System.out.println("sound: play " + source);
        return ++lastId;
    }

    private static int remember(String source) {
        loaded.put(++lastId, source);
        return lastId;
    }

    /** Forgets all sounds; the tests call it between runs. */
    public static void reset() {
        played.clear();
        loaded.clear();
        lastId = 0;
    }
}
