// Stand-in for the ru.skornei.restserver library (served by no registry): holds the application context for the servers.
package ru.skornei.restserver;

import android.content.Context;

public final class RestServerManager {
    private static volatile Context context;

    private RestServerManager() {
    }

    /** Called once from Application.onCreate; controllers get this context as their Context parameter. */
    public static void initialize(Context context) {
        RestServerManager.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
