/*
 * Walks the app screen by screen instead of asserting anything: start opens the welcome activity
 * and keeps launching whatever the current activity started, until nothing more is started.
 * Whenever the login screen comes up, it signs in through signIn. show settles the main looper,
 * prints each screen's visible text gathered by collect, and draws its decor view into a numbered
 * PNG; the screens counter gives the files their start order.
 */
package com.evrovan.safeline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.safeline.app.startup.WelcomeActivity;
import com.evrovan.safeline.app.widget.SledogEditTextInput;
import com.evrovan.safeline.stub.SmsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host and follows the activities it starts itself: the launcher, the main
 * tabs, the sign-in when nobody is signed in (signing in with an SMS code), then the main tabs
 * again. Each screen's title and text are printed, and a PNG of it is written under target/screens.
 * Run by the README's start command, not by the test command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends SafelineTest {

    /**
     * Numbers the PNG files; it is incremented before use, so the first file is
     * 1_WelcomeActivity.png.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Activity activity = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // Stops when nothing was started or when the started intent names no component, since
        // launch needs an explicit activity class.
        for (Intent next = started(activity); next != null && next.getComponent() != null; next = started(activity)) {
            activity = show(launch(next));
            // The match is on the simple class name, so only the login screen sets off the SMS
            // sign-in.
            if (activity.getClass().getSimpleName().equals("AccountLoginActivity")) {
                signIn(activity);
            }
        }
    }

    /** Types a number, asks for the code, and lets the SMS that brings it arrive in the inbox. */
    private void signIn(Activity login) throws Exception {
        ((SledogEditTextInput) login.findViewById(R.id.sfl_account_register_phone)).setText("13800138000");
        login.findViewById(R.id.sfl_account_register_btn_checklogin).performClick();
        // A real-time pause before the code SMS is delivered, so it lands after the request the
        // click made.
        Thread.sleep(500);
        SmsProvider.receive(resolver, "10690000", "Your Safeline code is 2468");
        // Polls up to 100 rounds, each moving the main looper's clock 100 ms (10 s of app time in
        // all) plus 20 ms of real time, and stops as soon as the login screen starts its next
        // activity.
        for (int i = 0; i < 100 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private Activity show(Activity activity) throws Exception {
        // Runs pending main-thread work first, so the printout and the picture show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"" + text);
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter prefix sorts the files in the order the screens appeared, even when the same
        // activity shows up more than once.
        FileOutputStream out = new FileOutputStream(new File(dir, ++screens + "_" + activity.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return activity;
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is invisible or gone is skipped together with its whole subtree, so hidden
        // text never reaches the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so no blank " | " separators appear; buttons are TextViews
        // too and add their labels, all in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
