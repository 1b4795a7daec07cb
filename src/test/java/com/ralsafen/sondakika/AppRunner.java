package com.ralsafen.sondakika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its host: launches StartActivity, starts each activity the
 * app asks for, as Android would, and prints each screen's visible texts. Run it with
 * {@code mvn test -Dtest=AppRunner}; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    /** How long a screen may take to ask for the next one before the run ends on it. */
    private static final long WAIT_MILLIS = 10_000;

    @Test
    public void run() throws Exception {
        // ACTION_MAIN with an explicit class, as a launcher sends it.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.ralsafen.sondakika", StartActivity.class.getName());
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume and makes the window visible, so isShown holds
            // for the screen's views.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            // The run ends once a screen starts nothing within WAIT_MILLIS. Each pass idles the
            // looper so that results posted by background threads are handled.
            intent = null;
            for (long end = System.currentTimeMillis() + WAIT_MILLIS; intent == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
