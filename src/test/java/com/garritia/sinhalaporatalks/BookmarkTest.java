/*
 * Checks the bookmark round trip through the UI: bookmarking the first quote from the first home
 * screen stores it as the only member of the string set under "key" in the "preferences" file, the
 * Bookmarks screen then shows it as 1 of 1, and bookmarking it there again removes it.
 */
package com.garritia.sinhalaporatalks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.Collections;

import org.junit.Test;

public class BookmarkTest extends AppTestBase {
    private static final String FIRST = "While we wait for life, life passes.";

    @Test
    public void aBookmarkedQuoteIsStoredShownAndRemovedOnTheBookmarksScreen() throws Exception {
        open(R.id.btn1);
        tap(R.id.btn_bookmark);
        assertEquals(Collections.singleton(FIRST),
                activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getStringSet("key", null));
        activity.onBackPressed();
        open(R.id.btn4);
        assertEquals(FIRST, text(R.id.txtQuote));
        assertEquals("1 of 1", text(R.id.txtConunt));
        tap(R.id.btn_bookmark);
        // After the last bookmark goes, the empty text shows and the bookmark, jump, share and
        // counter views must be hidden, with an empty set left stored.
        assertEquals("No Bookmark Quote.", text(R.id.txtQuote));
        for (int id : new int[] {R.id.btn_bookmark, R.id.btn_jump, R.id.btn_share, R.id.txtConunt}) {
            assertFalse(shown(id));
        }
        assertEquals(Collections.emptySet(),
                activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getStringSet("key", null));
    }
}
