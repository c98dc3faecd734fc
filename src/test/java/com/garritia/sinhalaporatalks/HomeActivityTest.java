/*
 * Checks the home screen and its outgoing actions: the toolbar title, the delayed entrance of the
 * six grid buttons, the About screen and Back, the More Apps market intent, and logging of opened
 * notifications.
 */
package com.garritia.sinhalaporatalks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.onesignal.OneSignal;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeActivityTest extends AppTestBase {
    /**
     * The six home grid buttons, each expected hidden at start and square once shown.
     */
    private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};

    @Test
    public void homeScreenTitlesToolbarAndBouncesButtonsInAfterTheirDelays() {
        assertEquals(activity.getString(R.string.app_name_final), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int id : BUTTONS) {
            // Checked before any idle, so every button is still INVISIBLE right after setup.
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        // 600 ms of main-looper time must cover every button's delay.
        idle(600);
        for (int id : BUTTONS) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Each button must lay out square, its height equal to its width.
            assertEquals(button.getWidth(), button.getHeight());
        }
    }

    @Test
    public void aboutShowsItsScreenAndBackShowsTheGridAgain() throws Exception {
        open(R.id.btn5);
        // Only the about layout's texts appear, since visibleTexts reads the container once it has
        // a child.
        assertEquals(Arrays.asList(activity.getString(R.string.app_name_final), activity.getString(R.string.about_text)), visibleTexts());
        activity.onBackPressed();
        idle(100);
        // With the container empty again, visibleTexts falls back to the whole window, so
        // containsAll allows for extra texts such as the toolbar title.
        assertTrue(visibleTexts().containsAll(Arrays.asList("All Quotes", "Categories", "Authors", "Bookmarks", "About", "More Apps")));
    }

    @Test
    public void moreAppsOpensTheDeveloperPageOutsideTheHistory() throws Exception {
        open(R.id.btn6);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", market.getDataString());
        // The flags must be exactly these two combined, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, market.getFlags());
    }

    @Test
    public void anOpenedNotificationIsLoggedWithItsDataAndOneWithoutDataIsIgnored() throws Exception {
        // Delivery with data and true must log the pressed action id first, then the data itself.
        OneSignal.deliver("New quotes", new JSONObject("{\"actionSelected\":\"read\",\"quote\":7}"), true);
        assertEquals("OneSignal notification button with id read pressed", ShadowLog.getLogsForTag("OneSignalExample").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("OneSignalExample").get(1).msg.contains("\"quote\":7"));
        ShadowLog.clear();
        // With null data and false, nothing may be logged under the tag.
        OneSignal.deliver("New quotes", null, false);
        assertTrue(ShadowLog.getLogsForTag("OneSignalExample").isEmpty());
    }
}
