/*
 * Runs one app screen under Robolectric at 360 by 640 dp and xhdpi, with native graphics so
 * drawing yields real pixels. launch builds the intent from system properties and opens it with
 * start, which pumps the main looper for a fixed three seconds. The application's started-activity
 * queue links the steps: each intent the last screen started for this package is opened in turn.
 * The final screen's visible texts are printed depth first, then its decor view is drawn to a PNG.
 */
package com.example.trafficmanager3;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part of the start command (README): Robolectric has no plain main, so this JUnit entry
 * starts a screen the way Android starts it from an intent, follows the screens it opens, prints
 * the texts on screen and saves target/screen.png. Properties: app.activity (a class in the app,
 * "LoginActivity" or "activity.LoginActivity"; default the manifest's launcher), app.extras
 * ("KEY=VALUE;KEY=VALUE", string extras) and app.user (a phone number logged in first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login happens before any screen starts, so the first screen already finds the user.
        if (!System.getProperty("app.user", "").isEmpty()) {
            TestUser.login(System.getProperty("app.user"));
        }
        String name = System.getProperty("app.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name without a dot gets the activity. prefix, so LoginActivity and
            // activity.LoginActivity name the same class under the app's package.
            String className = name.contains(".") ? name : "activity." + name;
            intent = new Intent().setClassName(app, app.getPackageName() + "." + className);
        }
        // Each pair is split at its first '=', so values may contain '=': A=1;B=x=y gives A as 1
        // and B as x=y. Entries without '=', such as the empty default, are skipped.
        for (String pair : System.getProperty("app.extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = start(intent);
        // Each pass pops one intent. The chain stops when none is left, at an implicit intent or
        // at another package, and that last intent is removed from the queue as well.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null
                && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()); ) {
            activity = start(next);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream creates no
        // directories, so target must already exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Always waits the full three seconds: idle runs the tasks due now, and the sleep gives
        // background threads time to post more.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                // An empty field prints its hint in brackets, or [null] if it has no hint.
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
