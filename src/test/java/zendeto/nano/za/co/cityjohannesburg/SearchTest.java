/*
 * Robolectric tests of the Search activity's site list against the BackendServer process and
 * without it. The first test starts that process with its SITES data and builds the activity. It
 * waits for the list to fill, then checks the row count and one row's texts. It then types a
 * filter, waits for the matches and taps one, checking that Location is started with the site name
 * in the CITYLIST extra. The second test calls the fetch and parse methods directly and expects
 * each to fail while the list keeps no adapter.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void listsSitesFiltersByNameAndOpensTappedSite() throws Exception {
        Process server = BackendServer.start(BackendServer.SITES);
        // The process is stopped in finally, so a failing assertion or a timeout in await still
        // shuts it down.
        try {
            Search search = Robolectric.buildActivity(Search.class).setup().get();
            final ListView list = search.findViewById(R.id.lvItems);
            // The adapter is waited for rather than read at once, since the second test shows it
            // stays null until the sites have been fetched and parsed.
            BackendServer.await(() -> list.getAdapter() != null);
            // Eight sites, one of them at latitude 0.
            assertEquals(7, list.getAdapter().getCount());
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("Acacia Clinic", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertEquals("45 Acacia Road, Kiaat Heights", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());

            ((EditText) search.findViewById(R.id.txtSearch)).setText("park");
            BackendServer.await(() -> list.getAdapter().getCount() == 2);
            // The filter "park" leaves two rows, so index 1 is the second of them, which the extra
            // check expects to be Kiepersol Park.
            shadowOf(list).performItemClick(1);
            Intent next = shadowOf(search).getNextStartedActivity();
            assertEquals(Location.class.getName(), next.getComponent().getClassName());
            assertEquals("Kiepersol Park", next.getStringExtra("CITYLIST"));
        } finally {
            BackendServer.stop(server);
        }
    }

    @Test
    public void listStaysEmptyWithoutServiceOrWithARecordLackingAField() throws Exception {
        final Search search = Robolectric.buildActivity(Search.class).setup().get();
        // No server is started in this test, so the direct fetch must throw IOException. In the
        // JSON, record A has no address while record B has every field, so parsing must throw
        // JSONException.
        assertThrows(IOException.class, () -> search.retrieveAndAddCities());
        assertThrows(org.json.JSONException.class, () -> search.createMarkersFromJson(
                "[{\"sitename\":\"A\",\"region\":\"CR\",\"latitude\":-26.1},"
                        + "{\"sitename\":\"B\",\"region\":\"CR\",\"latitude\":-26.2,\"address\":\"1 Road\"}]"));
        // Neither failure may leave a partial adapter on the list.
        assertNull(((ListView) search.findViewById(R.id.lvItems)).getAdapter());
    }
}
