/*
 * Checks which notice sound a new order plays and what a completed boot starts.
 * ShadowSoundDevice.played records each played sound, with "asset" for the bundled one and a file
 * path for a custom one. A custom path that does not exist switches the preference to
 * CUSTOM_NOT_FOUND, plays nothing for that order, and the bundled sound is used for the next one.
 * The boot test sends ACTION_BOOT_COMPLETED without starting the app and expects MainActivity_ to
 * be launched.
 */
package ru.lanterix.kitchen.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.io.File;
import java.util.List;

import ru.lanterix.kitchen.AppTestBase;
import ru.lanterix.kitchen.host.ShadowSoundDevice;
import ru.lanterix.kitchen.preferences.SharedPreferences_;
import ru.lanterix.kitchen.preferences.entity.SoundFileType;
import ru.lanterix.kitchen.ui.activity.main.MainActivity_;

public class SoundAndBootTest extends AppTestBase {

    /**
     * Idling after the post lets the sound play before the test looks at played.
     */
    private void newOrder(String number) throws Exception {
        postTicket(ticket(number, ""), CREDENTIALS);
        idle();
    }

    @Test
    public void newOrderPlaysBundledSound() throws Exception {
        startApp();

        newOrder("101");

        assertEquals(List.of("asset"), ShadowSoundDevice.played);
    }

    @Test
    public void newOrderPlaysCustomSoundWhenChosen() throws Exception {
        // A real temporary file, so the custom path exists when the order arrives.
        File custom = File.createTempFile("custom", ".mp3");
        SharedPreferences_ preferences = SharedPreferences_.getInstance_(app);
        preferences.setNoticeSoundType(SoundFileType.CUSTOM);
        preferences.setCustomNoticeSoundPath(custom.getPath());
        startApp();

        newOrder("101");

        assertEquals(List.of(custom.getPath()), ShadowSoundDevice.played);
    }

    @Test
    public void missingCustomSoundIsRecordedAndBundledOneIsUsed() throws Exception {
        SharedPreferences_ preferences = SharedPreferences_.getInstance_(app);
        preferences.setNoticeSoundType(SoundFileType.CUSTOM);
        preferences.setCustomNoticeSoundPath("/no/such/sound.mp3");
        startApp();

        // The first order only marks the sound as not found, and nothing is played.
        newOrder("101");
        assertEquals(SoundFileType.CUSTOM_NOT_FOUND, preferences.getNoticeSoundType());
        assertTrue(ShadowSoundDevice.played.isEmpty());

        // The second order, now under CUSTOM_NOT_FOUND, falls back to the bundled sound.
        newOrder("102");
        assertEquals(List.of("asset"), ShadowSoundDevice.played);
    }

    @Test
    public void bootCompletedOpensKitchenScreen() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();

        assertEquals(MainActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
