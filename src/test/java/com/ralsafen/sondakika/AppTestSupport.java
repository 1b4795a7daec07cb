package com.ralsafen.sondakika;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.UncheckedIOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ConnectException;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Plays the host's part for the tests: runs the main looper and starts the activities the app asks for. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds; the app's background threads post to it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 30 seconds in all. The condition is checked after each idle, so work posted by
        // background threads has already run.
        for (long end = System.currentTimeMillis() + 30_000; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until no other thread runs code of screen (a screen or an adapter), so that a load it
     * started on its own has landed before a test starts the next one.
     */
    public static void waitForLoads(Class<?> screen) {
        waitFor("the loads of " + screen.getSimpleName(), () -> !running(screen));
        // One more idle, for what the finished threads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while another thread runs code of the class. */
    static boolean running(Class<?> code) {
        // Matches by class-name prefix, so inner and anonymous classes (Name$1) count too. The
        // calling thread is left out.
        return Thread.getAllStackTraces().entrySet().stream()
                .anyMatch(thread -> thread.getKey() != Thread.currentThread() && Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().startsWith(code.getName())));
    }

    /** Launches the app and follows StartActivity to the main screen. */
    static MainActivity startApp() {
        return follow(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class);
    }

    /** Waits for the activity that from asks for, checks its class and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // An array, so the lambda can store the intent it found.
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The row view at position of a list, scrolled to and shown. */
    static View row(RecyclerView list, int position) {
        // Scrolls only when the row is not bound yet. Layout after a scroll is posted, hence the
        // wait.
        if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Plays a slow or a missing network for the urls that contain a given text. It is the JVM's
     * response cache while open, which each of the app's connections asks before it connects.
     */
    public static final class Network extends ResponseCache implements AutoCloseable {
        private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
        private final Set<String> waiting = ConcurrentHashMap.newKeySet();
        private final Set<String> down = ConcurrentHashMap.newKeySet();

        public Network() {
            // Installed as the JVM's default cache for as long as it is open. HttpURLConnection
            // asks the default cache before connecting.
            ResponseCache.setDefault(this);
        }

        /** The next request to a url with part waits until release(part). */
        public void hold(String part) {
            held.put(part, new CountDownLatch(1));
        }

        public void release(String part) {
            // Throws NullPointerException when part was never held.
            held.get(part).countDown();
        }

        /** Runs the main looper until a request to a url with part waits. */
        public void waitForHeld(String part) {
            waitFor("a request to " + part, () -> waiting.contains(part));
        }

        /** Requests to urls with part fail as they do with no network. */
        public void fail(String part) {
            down.add(part);
        }

        @Override
        public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            String url = uri.toString();
            // get declares no checked exception, so the ConnectException is wrapped. The message
            // still contains "Network is unreachable".
            if (down.stream().anyMatch(url::contains)) throw new UncheckedIOException(new ConnectException("Network is unreachable"));
            held.forEach((part, latch) -> {
                // Only the first matching request waits. waiting.add fails for later ones, and
                // they pass straight through.
                if (!url.contains(part) || !waiting.add(part)) return;
                try {
                    // Blocks the app's connecting thread, not the test thread, until release or
                    // close.
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            // Null means there is no cached reply, so the real request goes ahead.
            return null;
        }

        @Override
        public CacheRequest put(URI uri, URLConnection connection) {
            return null;
        }

        @Override
        public void close() {
            // Releases any request still held before uninstalling, so no app thread stays blocked
            // after the test.
            held.values().forEach(CountDownLatch::countDown);
            ResponseCache.setDefault(null);
        }
    }
}
