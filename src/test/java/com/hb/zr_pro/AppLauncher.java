/*
 * Runs the app's launcher activity under Robolectric as a small interactive driver rather than an
 * assertion test. A stack of ActivityControllers follows the screens: start pushes one, and idle
 * pushes any activities the app has started and pops finished ones off the top. idle also runs the
 * main looper in real time, so replies from network threads get delivered. dump prints the visible
 * text tree and shot saves the screen as a PNG. Commands come from the app.commands property or,
 * when app.interactive is set, from stdin.
 */
package com.hb.zr_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity under Robolectric, prints the screen's text, saves a PNG, and takes commands.
 * Not a test (its name matches none of surefire's includes). Point it at the server with -Dserver.url=http://127.0.0.1:8088/
 *   mvn -q test-compile exec:java -Dserver.url=http://127.0.0.1:8088/         (commands typed on stdin)
 *   mvn -q test -Dtest=AppLauncher -Dserver.url=... -Dapp.commands='click la_btn_login;idle 500;text'
 * Commands: click ID | type ID TEXT | back | idle [MS] | text | shot [FILE] | quit. An activity the app starts
 * becomes the current screen; back finishes it and returns to the one below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * The top is the current screen. The bottom entry is never popped, because idle stops popping
     * at a single entry.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's MAIN/LAUNCHER activity; the result is null when there is none.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        System.out.println("== launching " + launch.getComponent().flattenToShortString() + ", server " + System.getProperty("server.url"));
        start(launch);
        // The 1500 ms give the first network replies time to arrive before the first dump and
        // screenshot.
        idle(1500);
        dump(current());
        shot(current(), new File(System.getProperty("app.screenshot", "target/app-screen.png")));
        String scripted = System.getProperty("app.commands");
        if (scripted != null) {
            // Each ';' becomes a line break, so the text of a scripted type command cannot contain
            // ';'.
            commandLoop(new BufferedReader(new StringReader(scripted.replace(';', '\n'))));
        } else if (Boolean.getBoolean("app.interactive")) {
            commandLoop(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. setup takes the new activity through create,
        // start and resume before it is pushed.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main looper for a while (network replies arrive on other threads), then follows started activities. */
    private void idle(long ms) throws Exception {
        // The do-while loop always makes at least one pass, even for ms of 0. Each pass advances
        // the looper 50 ms and sleeps 50 ms of real time, so idle(500) makes at most about 10
        // passes.
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(ms);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        } while (System.nanoTime() < end);
        Intent next;
        // Drains every start recorded so far. Intents without a component, such as implicit ones,
        // are only printed and never pushed.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("== started outside the app: " + next);
                continue;
            }
            System.out.println("== started " + next.getComponent().getShortClassName());
            start(next);
            // Idling after each start lets the new screen's posted work run before the next intent
            // is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the top is checked, so a finished screen below a live one stays until it becomes
        // the top. The screen underneath is resumed after each pop.
        while (stack.size() > 1 && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().resume();
        }
    }

    private void commandLoop(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps a typed text with spaces as one word: "type ID some text" gives
            // w[2] = "some text". A blank line gives w[0] = "", which is ignored.
            String[] w = line.trim().split("\\s+", 3);
            switch (w[0]) {
                case "click":
                case "type": {
                    View v = find(w[1]);
                    if (v == null) { System.out.println("no view with id " + w[1]); break; }
                    if (w[0].equals("click")) v.performClick();
                    else ((EditText) v).setText(w.length > 2 ? w[2] : "");
                    idle(800);
                    dump(current());
                    break;
                }
                case "back":
                    current().onBackPressed();
                    idle(300);
                    dump(current());
                    break;
                case "text": dump(current()); break;
                case "shot": shot(current(), new File(w.length > 1 ? w[1] : "target/app-screen.png")); break;
                // A non-numeric duration throws out of the loop; without a number the default is
                // 500 ms.
                case "idle": idle(w.length > 1 ? Long.parseLong(w[1]) : 500); break;
                case "quit": return;
                case "": break;
                default: System.out.println("unknown command " + w[0]);
            }
        }
    }

    private View find(String name) {
        Activity a = current();
        // The id name is looked up in the app's package, and 0 means no such id exists.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
    }

    static void dump(Activity activity) {
        System.out.println("== screen of " + activity.getClass().getSimpleName());
        dump(activity.getWindow().getDecorView(), 0);
    }

    private static void dump(View v, int depth) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = "";
                if (v.getId() != View.NO_ID) {
                    // Ids with no resource entry make the lookup throw; the view is then printed
                    // without an id.
                    try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
                }
                System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    static void shot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from getting a zero size, which happens when the
        // decor view has not been laid out.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The parent folders are created first, so a shot path in a new folder can be written.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }
}
