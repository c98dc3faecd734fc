package com.garritia.sinhalaporatalks;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.sinhalaporatalks.activity.HomeActivity;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.QuoteServer;

/** Starts the quote service stand-in and HomeActivity, and taps as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    @Before
    public void launch() throws Exception {
        try {
            QuoteServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.get_all_quote)).getPort());
        } catch (BindException alreadyRunning) {
            // an earlier test started it
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the buttons bounce in, taps one and waits until its screen has loaded. */
    protected void open(int buttonId) throws InterruptedException {
        idle(1500);
        tap(buttonId);
        waitForLoading();
    }

    protected void tap(int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /** Lets the app run until no "Please Wait!!" progress dialog is up (10 s at most). */
    protected void waitForLoading() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            idle(50);
        }
    }

    /** Swipes on the quote from one x to another. */
    protected void swipe(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, fromX}, {MotionEvent.ACTION_MOVE, toX}, {MotionEvent.ACTION_UP, toX}}) {
            activity.findViewById(R.id.txtQuote).dispatchTouchEvent(MotionEvent.obtain(now, now, (int) step[0], step[1], 100, 0));
        }
        idle(1000);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /** The texts the user sees: those of the open screen, or of the grid when none is open. */
    protected List<String> visibleTexts() {
        ViewGroup screen = activity.findViewById(R.id.linearLayout);
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getChildCount() > 0 ? screen : activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
