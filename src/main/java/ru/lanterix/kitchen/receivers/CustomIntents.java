/*
 * Shared constants: a broadcast action and two extra keys for the chosen notice sound file, plus
 * two request codes.
 */
package ru.lanterix.kitchen.receivers;

public interface CustomIntents {
    String CHOSEN_NOTICE_SOUND_FILE_INTENT = "ru.lanterix.kitchen.chosen_notice_sound_file";
    String CHOOSE_NOTICE_SOUND_RESULT = "result";
    String CHOOSE_NOTICE_SOUND_URI = "uri";
    int CHOOSE_NOTICE_SOUND_FILE_REQUEST_CODE = 1;
    int REQUEST_PERMISSIONS_CODE = 3;
}
