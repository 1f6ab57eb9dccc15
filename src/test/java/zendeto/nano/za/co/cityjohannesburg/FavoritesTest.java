/*
 * Checks the Favorites screen against the FAV_LIST string set in the App_settings preferences.
 * With no stored set, it shows one placeholder row that opens nothing. With a stored set, it lists
 * the names, and a tap opens Location with that name as CITYLIST. The second test presses share_me
 * on Favorites, Location and Feedback, and expects each to send a plain-text ACTION_SEND.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void showsPlaceholderThenStoredSitesAndOpensTappedOne() {
        Favorites empty = Robolectric.buildActivity(Favorites.class).setup().get();
        ListView list = empty.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        assertEquals("NO Favorites saved yet.", list.getItemAtPosition(0));
        // Tapping the placeholder must not start any activity, so getNextStartedActivity stays
        // null.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(empty).getNextStartedActivity());

        // commit writes synchronously, so the set is stored before the next Favorites is built.
        // The preference file and key are the same ones LocationTest's favourite button uses.
        RuntimeEnvironment.getApplication().getSharedPreferences("App_settings", Context.MODE_PRIVATE).edit()
                .putStringSet("FAV_LIST", new HashSet<String>(Arrays.asList("Acacia Clinic"))).commit();
        // A fresh Favorites is built after the write, so it starts with the stored name rather
        // than the placeholder.
        Favorites stored = Robolectric.buildActivity(Favorites.class).setup().get();
        list = stored.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        assertEquals("Acacia Clinic", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(stored).getNextStartedActivity();
        assertEquals(Location.class.getName(), next.getComponent().getClassName());
        assertEquals("Acacia Clinic", next.getStringExtra("CITYLIST"));
    }

    @Test
    public void shareSendsTheStoreLinkAsPlainText() {
        Intent site = new Intent(RuntimeEnvironment.getApplication(), Location.class).putExtra("CITYLIST", "Acacia Clinic");
        // The same assertions run for all three screens, so each must define share_me with the
        // same subject and the same ending to the text.
        for (Activity screen : new Activity[] {Robolectric.buildActivity(Favorites.class).setup().get(),
                Robolectric.buildActivity(Location.class, site).setup().get(),
                Robolectric.buildActivity(Feedback.class).setup().get()}) {
            shadowOf(screen).clickMenuItem(R.id.share_me);
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals("JOZI FREE WiFI", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            // Only the end of the text is fixed, so the wording before the download line is not
            // checked.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                    "Download it here:\nhttps://play.google.com/store/apps/details?id=zendeto.nano.za.co.cityjohannesburg"));
        }
    }
}
