package com.dravovan.timerenting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finds what a person sees on a screen and waits for replies to arrive on the main thread.
 */
public class Ui {

    /** The visible texts of the view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A null found list means texts are only collected and nothing is matched.
        collect(view, out, null);
        return out;
    }

    /** The first shown view whose text is exactly the given text. */
    public static View find(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<String>(), found, text);
        if (found.isEmpty()) {
            // fail throws, so get(0) below is reached only when a view matched.
            fail("no view shows \"" + text + "\" in " + texts(activity.getWindow().getDecorView()));
        }
        return found.get(0);
    }

    private static void collect(View view, List<String> texts, List<View> found) {
        collect(view, texts, found, null);
    }

    private static void collect(View view, List<String> texts, List<View> found, String text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            // Empty texts are left out of the list but can still match an empty search text.
            if (t.length() > 0) {
                texts.add(t);
            }
            if (found != null && t.equals(text)) {
                found.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, found, text);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so one that holds on the last round
            // still passes.
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Gives other threads time to post their work before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wrapped unchecked so callers of waitFor need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    public interface Condition {
        boolean holds();
    }
}
