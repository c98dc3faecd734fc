/*
 * Exercises the quote reader over the 12 quotes of the first home screen: loading progress and the
 * counter, paging by buttons and swipes with both ends clamped, the go-to dialog's input checks,
 * sharing, and the interstitial shown after the tenth quote.
 */
package com.garritia.sinhalaporatalks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;

public class QuoteScreenTest extends AppTestBase {
    private static final String FIRST = "While we wait for life, life passes.";
    private static final String SECOND = "Luck is what happens when preparation meets opportunity.";
    private static final String LAST = "Little friends may prove great friends.";

    @Test
    public void allQuotesShowsProgressThenTheFirstQuoteAndItsCounter() throws Exception {
        idle(1500);
        tap(R.id.btn1);
        // Checked right after the tap and before waitForLoading, while the progress dialog is
        // still up.
        assertEquals("Please Wait!!", shadowOf((ShadowProgressDialog.getLatestDialog())).getTitle());
        waitForLoading();
        assertEquals(FIRST, text(R.id.txtQuote));
        assertEquals("1 of 12", text(R.id.txtConunt));
    }

    @Test
    public void nextPrevAndSwipesMoveThroughQuotesAndStopAtBothEnds() throws Exception {
        open(R.id.btn1);
        // Prev on the first quote changes nothing; the counter stays 1 of 12.
        tap(R.id.btn_prev);
        assertEquals("1 of 12", text(R.id.txtConunt));
        tap(R.id.btn_next);
        assertEquals(SECOND, text(R.id.txtQuote));
        assertEquals("2 of 12", text(R.id.txtConunt));
        tap(R.id.btn_prev);
        assertEquals("1 of 12", text(R.id.txtConunt));
        assertFalse(activity.findViewById(R.id.btn_prev).isEnabled());
        // A leftward drag of 200 px advances one quote and re-enables prev.
        swipe(400, 200);
        assertEquals("2 of 12", text(R.id.txtConunt));
        assertTrue(activity.findViewById(R.id.btn_prev).isEnabled());
        // A rightward drag of 150 px must not go back while 151 px does, so the threshold lies
        // between them.
        swipe(200, 350);
        assertEquals("2 of 12", text(R.id.txtConunt));
        swipe(200, 351);
        assertEquals(FIRST, text(R.id.txtQuote));
        // Twelve taps from quote 1 are one more than needed, so the extra tap must leave it at 12
        // of 12.
        for (int i = 0; i < 12; i++) {
            tap(R.id.btn_next);
        }
        assertEquals(LAST, text(R.id.txtQuote));
        assertEquals("12 of 12", text(R.id.txtConunt));
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void goToJumpsToANumberInRangeAndIgnoresOthers() throws Exception {
        open(R.id.btn1);
        // Empty, above-range, zero and int-overflowing inputs must all be ignored, leaving the
        // counter at 1 of 12.
        jump("");
        jump("13");
        jump("0");
        jump("99999999999");
        assertEquals("1 of 12", text(R.id.txtConunt));
        jump("12");
        assertEquals(LAST, text(R.id.txtQuote));
        assertEquals("12 of 12", text(R.id.txtConunt));
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        tap(R.id.btn_jump);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.go_to), shadowOf(dialog).getTitle());
        // The negative button must only close the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheCurrentQuoteAsPlainText() throws Exception {
        open(R.id.btn1);
        tap(R.id.btn_next);
        // Shared from the second quote, so the extra must hold the current quote rather than the
        // first.
        tap(R.id.btn_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(SECOND, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingTheTenthQuoteShowsTheInterstitialAndRequestsTheNext() throws Exception {
        open(R.id.btn1);
        // The banner's request is logged when the quote screen opens, limited to the emulator test
        // device.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("banner loaded an ad request for test devices [EMULATOR"));
        // Nine next taps reach quote 10; the log is then cleared so only the following tap's ad
        // lines count.
        for (int i = 0; i < 9; i++) {
            tap(R.id.btn_next);
        }
        ShadowLog.clear();
        tap(R.id.btn_next);
        assertEquals("11 of 12", text(R.id.txtConunt));
        // Leaving quote 10 logs exactly two ad lines: the interstitial shown and closed, then a
        // fresh interstitial load.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.endsWith("shown and closed"));
        assertTrue(ShadowLog.getLogsForTag("Ads").get(1).msg.contains("loaded"));
    }

    /**
     * Opens the go-to dialog, types the number, presses the positive button and idles 1 s so the
     * change is applied.
     */
    private void jump(String number) {
        tap(R.id.btn_jump);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
    }
}
