package ru.lanterix.kitchen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.lanterix.kitchen.ui.activity.main.MainActivity_;

/**
 * The start of the app, with Robolectric as its host: `mvn -B test -Dtest=KitchenStart -Dkitchen.seconds=N`.
 * It does the host's part only: creates MainActivity_ (which brings up the application), creates
 * each service and activity the app starts, runs the main looper for N seconds, and writes the
 * current screen to target/screen.png every 3 seconds. The host's clock moves with the real time; a
 * command that cannot be done is told and skipped. The host's input comes as lines appended to
 * target/input: tap ID [N], row ID N (a row of a list), type ID TEXT, pick N (an item of the open dialog), back,
 * broadcast ACTION, announce NAME HOST PORT / lose NAME (an HTTP service on the network).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class KitchenStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Set<String> services = new HashSet<>();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        File input = new File("target/input");
        new FileOutputStream(input).close();
        screens.push(Robolectric.buildActivity(MainActivity_.class).setup());
        long end = System.currentTimeMillis() + 1000 * Long.parseLong(System.getProperty("kitchen.seconds", "60"));
        long nextShot = 0;
        long clock = System.currentTimeMillis();
        AlertDialog shownDialog = null;
        CharSequence shownToast = null;
        try (BufferedReader commands = new BufferedReader(new FileReader(input))) {
            while (System.currentTimeMillis() < end) {
                startRequested();
                for (String line; (line = commands.readLine()) != null; ) {
                    System.out.println("> " + line);
                    try {
                        command(line.trim().split("\\s+", 3));
                    } catch (Exception e) {
                        System.out.println("could not do it: " + e);
                    }
                }
                // the host's clock moves with the real time that passed
                long now = System.currentTimeMillis();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
                clock = now;
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                    shownDialog = dialog;
                    ListAdapter items = dialog.getListView().getAdapter();
                    for (int i = 0; items != null && i < items.getCount(); i++) {
                        System.out.println("dialog item " + i + ": " + items.getItem(i));
                    }
                }
                if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(shownToast)) {
                    shownToast = ShadowToast.getTextOfLatestToast();
                    System.out.println("toast: " + shownToast);
                }
                if (System.currentTimeMillis() >= nextShot) {
                    screenshot(screens.peek().get(), new File("target/screen.png"));
                    nextShot = System.currentTimeMillis() + 3000;
                }
                Thread.sleep(50);
            }
        }
    }

    /** Creates what the app asked Android to start: each service once, each activity on top. */
    @SuppressWarnings("unchecked")
    private void startRequested() throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (services.add(name)) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            screens.peek().pause().stop();
            screens.push(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        }
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "tap":
                shown(words[1]).get(words.length > 2 ? Integer.parseInt(words[2]) : 0).performClick();
                break;
            case "row":
                ((ViewGroup) shown(words[1]).get(0)).getChildAt(Integer.parseInt(words[2])).performClick();
                break;
            case "type":
                ((TextView) shown(words[1]).get(0)).setText(words.length > 2 ? words[2] : "");
                break;
            case "pick":
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog == null || !dialog.isShowing()) {
                    throw new IllegalStateException("no dialog is open");
                }
                shadowOf(dialog).clickOnItem(Integer.parseInt(words[1]));
                break;
            case "back":
                screens.peek().get().onBackPressed();
                if (screens.size() > 1 && screens.peek().get().isFinishing()) {
                    screens.pop().pause().stop().destroy();
                    screens.peek().restart().start().resume();
                }
                break;
            case "broadcast":
                app.sendBroadcast(new Intent(words[1]).setPackage(app.getPackageName()));
                break;
            case "announce":
                String[] hostPort = words[2].split("\\s+");
                AppTestBase.announce(app, words[1], hostPort[0], Integer.parseInt(hostPort[1]));
                break;
            case "lose":
                AppTestBase.lose(app, words[1]);
                break;
            default:
                System.out.println("unknown command");
        }
    }

    private List<View> shown(String id) {
        List<View> views = AppTestBase.views(screens.peek().get(), id);
        if (views.isEmpty()) {
            throw new IllegalArgumentException("no view " + id + " is shown");
        }
        return views;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // no surface here, so Android never sets the drawing time that view animations run by
        ReflectionHelpers.setField(ReflectionHelpers.getField(view, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
