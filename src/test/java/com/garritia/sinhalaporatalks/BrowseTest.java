/*
 * Runs category and author browsing against the quote server that AppTestBase starts, plus two
 * failure paths: no active network, and an empty answer that arrives while the activity is
 * recreated.
 */
package com.garritia.sinhalaporatalks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ListView;

import com.garritia.sinhalaporatalks.activity.HomeActivity;
import com.garritia.sinhalaporatalks.fragment.FragmentQuoteRending;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends AppTestBase {

    @Test
    public void aCategoryRowShowsOnlyThatCategorysQuotes() throws Exception {
        open(R.id.btn2);
        assertEquals(Arrays.asList("Life", "Wisdom", "Kindness"), visibleTexts());
        // openRow takes a 0-based position, so 1 opens the second row, "Wisdom".
        openRow(1);
        assertEquals("Luck is what happens when preparation meets opportunity.", text(R.id.txtQuote));
        assertEquals("1 of 4", text(R.id.txtConunt));
        // Back pops the quote screen; the list view is made again and refetched, hence the wait
        // before the same rows are expected.
        activity.onBackPressed();
        idle(100);
        waitForLoading();
        assertEquals(Arrays.asList("Life", "Wisdom", "Kindness"), visibleTexts());
    }

    @Test
    public void anAuthorRowShowsOnlyThatAuthorsQuotes() throws Exception {
        open(R.id.btn3);
        assertEquals(Arrays.asList("Seneca", "Confucius", "Aesop"), visibleTexts());
        // Position 2 is the third author, "Aesop".
        openRow(2);
        assertEquals("No act of kindness, no matter how small, is ever wasted.", text(R.id.txtQuote));
        assertEquals("1 of 4", text(R.id.txtConunt));
    }

    @Test
    public void withoutANetworkTheQuoteScreenSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isConnectingToInternet false, so no request is sent and only
        // the toast appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(R.id.btn1);
        assertEquals("internet connection not available", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.txtQuote).isEmpty());
    }

    @Test
    public void anEmptyAnswerShowsTheNoQuoteTextAlsoWhenTheScreenTurnsWhileLoading() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfromlist", true);
        bundle.putInt("selectedIndex", HomeActivity.BUTTON_INDEX_2);
        // An id expected to bring back no quotes, so the screen must fall back to the no-quote
        // text.
        bundle.putInt(HomeActivity.CATEGORY_ID, 99);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.linearLayout, FragmentQuoteRending.newInstance(bundle)).commit();
        idle(100);
        // Recreating while the request is in flight checks that the late result does not touch the
        // destroyed view and that the restored screen still ends on the no-quote text.
        controller.recreate();
        activity = controller.get();
        waitForLoading();
        assertEquals(activity.getString(R.string.noquote), text(R.id.txtQuote));
    }

    private void openRow(int position) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listView);
        // Passes the row's child view and its position; the list fragment's onItemClick uses only
        // the position.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(100);
        waitForLoading();
    }
}
