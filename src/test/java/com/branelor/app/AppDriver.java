package com.branelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.branelor.app.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SchoolServer;

/**
 * Starts the school's server stand-in and the app as Android would (the application, then
 * MainActivity), and acts on it as a user does: the launcher and the tests drive the app with it.
 */
public final class AppDriver implements AutoCloseable {
    /**
     * The server's address is fixed, and tests build expected file links from it. Other runs on
     * the same machine compete for it, which is why startServer waits.
     */
    public static final int PORT = 8765;

    public final SchoolServer server;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppDriver() {
        this(null);
    }

    /** Starts MainActivity with this intent (a tapped push's, say); null starts it as the launcher does. */
    public AppDriver(Intent intent) {
        server = startServer();
        startWorkManager();
        // The server and WorkManager must be ready before setup(), which takes the activity
        // through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    /** Other runs on this machine may hold the port for a while: waits for it (5 minutes at most). */
    private static SchoolServer startServer() {
        // 600 retries × 500 ms = 300 s, the 5 minutes in the method comment. Only
        // IllegalStateException, a busy port, is retried.
        for (int i = 0; ; i++) {
            try {
                return SchoolServer.ensureStarted(PORT);
            } catch (IllegalStateException e) {
                if (i >= 600) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    // Keeps the interrupt visible to the caller and gives up with the start-up
                    // failure.
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    /**
     * Android's start-up provider initializes WorkManager before the app runs; Robolectric starts no
     * providers and keeps the previous test's instance in WorkManager's statics.
     */
    private static void startWorkManager() {
        try {
            // Both statics are cleared so that initialize() does not throw over an instance left
            // by a previous test. A WorkManager that renames them fails here with
            // IllegalStateException.
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    /**
     * Lets the server's replies reach the main thread and the screen update: waits until what the
     * screen shows has stayed the same for a while (10 s at most).
     */
    public void settle() {
        List<String> last = null;
        // 400 polls × 25 ms caps the wait near 10 s. Twelve unchanged polls in a row, about 300
        // ms, count as settled. The first poll is compared with null, so it never counts.
        for (int i = 0, same = 0; i < 400 && same < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = texts();
            // Only visible texts are compared, so a change that alters no text does not extend the
            // wait.
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // After an interrupt, sleep fails at once on every later poll; the loop still ends
                // by its count.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * One step: click:id_name, text:Visible text (clicks the view showing it, scrolling to it),
     * type:id_name=text (focuses the field first), back, or wait.
     */
    public void step(String step) {
        if (step.startsWith("click:")) {
            View view = activity.findViewById(id(step.substring(6)));
            if (view == null) throw new AssertionError("no view " + step.substring(6) + " on screen");
            view.performClick();
        } else if (step.startsWith("text:")) {
            View view = find(step.substring(5));
            // as a finger would: the screen's lists scroll down a screen at a time until the text shows
            while (view == null && scrollDown()) {
                settle();
                view = find(step.substring(5));
            }
            if (view == null) throw new AssertionError("no view shows \"" + step.substring(5) + "\"");
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        } else if (step.startsWith("type:")) {
            // The limit of 2 lets the typed text itself contain "="; a step without "=" fails at
            // parts[1].
            String[] parts = step.substring(5).split("=", 2);
            EditText field = activity.findViewById(id(parts[0]));
            field.requestFocus(); // as a tap does
            field.setText(parts[1]);
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("wait")) {
            // a second passes: delayed work and animations run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Every step ends settled, so assertions see its result.
        settle();
    }

    /** The texts the screen shows, in order: the activity's, then those of the dialogs over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        return texts;
    }

    public void screenshot(File file) throws IOException {
        View decor = root();
        // The bitmap is the activity window's size, so a dialog larger than it is clipped.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            // A dialog is drawn centred over the activity, as its window is.
            canvas.save();
            // For a 1080×1920 window and a 900×600 dialog, the offset is (90, 660); the activity's
            // own root gets (0, 0).
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The file must have a parent directory; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public void close() {
        // The activity is taken down through pause, stop and destroy before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /** The activity's window, then the dialogs over it. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(root());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            // The activity's root is already first in the list; hidden windows, such as dismissed
            // dialogs still attached, are left out.
            if (view != root() && view.isShown()) roots.add(view);
        }
        return roots;
    }

    private int id(String name) {
        // Returns 0 when the package has no id of that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The view showing the text, the topmost window first. */
    private View find(String text) {
        View view = null;
        List<View> roots = roots();
        // Windows are searched from the last one in the list, which is taken to be drawn over the
        // others.
        for (int i = roots.size() - 1; view == null && i >= 0; i--) view = find(roots.get(i), text);
        return view;
    }

    /** Scrolls the first view that can scroll further down by its height, the topmost window first. */
    private boolean scrollDown() {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = scrollable(roots.get(i));
            if (view != null) {
                // Returns true once something could scroll, even if the list then moves less than
                // a full height.
                view.scrollBy(0, view.getHeight());
                return true;
            }
        }
        return false;
    }

    private static View scrollable(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A view that can itself scroll down is taken before its children; otherwise the first
        // such child in depth-first order is used.
        if (view.canScrollVertically(1)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only a whole-text match counts; styled text is compared as its plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // the last child is drawn on top: that is the one a tap reaches
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // A hidden parent hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
