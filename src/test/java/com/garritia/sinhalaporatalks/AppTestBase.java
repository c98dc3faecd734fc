package com.garritia.sinhalaporatalks;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritia.sinhalaporatalks.activity.HomeActivity;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuoteServer;

/** Starts the quote service stand-in and HomeActivity, and taps as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected HomeActivity activity;

    @Before
    public void launch() throws Exception {
        try {
            QuoteServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.get_all_quote)).getPort());
        } catch (BindException alreadyRunning) {
            // an earlier test started it
        }
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the buttons bounce in, taps one and waits until its screen has loaded. */
    protected void open(int buttonId) throws InterruptedException {
        idle(1500);
        tap(buttonId);
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    protected void tap(int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(50);
        }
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
