/*
 * Opens the main screen each time this receiver gets a broadcast. The intent's action is not
 * checked, so any broadcast delivered here starts the activity.
 */
package ru.lanterix.kitchen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.lanterix.kitchen.ui.activity.main.MainActivity_;
import ru.lanterix.kitchen.utils.Debug;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.printDebug(this, "Получено событие загрузки устройства");
        final Intent intentToStart = new Intent(context, MainActivity_.class);
        // A receiver's context has no activity task of its own, so startActivity from here needs
        // NEW_TASK.
        intentToStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentToStart);
    }
}
