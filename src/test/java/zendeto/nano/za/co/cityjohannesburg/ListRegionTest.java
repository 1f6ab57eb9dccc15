/*
 * Checks that ListRegion shows seven fixed regions with per-region site counts. One test uses a
 * full download and the other hands JSON straight to createMarkersFromJson.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListRegionTest {

    /**
     * Renders every row through the adapter's getView, without a layout pass, and joins them as
     * name-space-count-semicolon. For example, region CR with count 2 gives CR 2;.
     */
    private static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            shown.append(((TextView) row.findViewById(R.id.tvName)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tvCount)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void showsSevenRegionsWithTheirSiteCounts() throws Exception {
        Process server = BackendServer.start(BackendServer.SITES);
        try {
            ListRegion regions = Robolectric.buildActivity(ListRegion.class).setup().get();
            final ListView list = regions.findViewById(R.id.lvItems);
            // The rows arrive asynchronously, so the test waits until the adapter exists and holds
            // exactly seven rows.
            BackendServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
            assertEquals("BRT 1;NER 1;CR 2;SER 1;SWR 1;WITS 1;JEDI 1;", rows(list));
        } finally {
            BackendServer.stop(server);
        }
    }

    @Test
    public void sitesOfAnotherRegionAreNotCounted() throws Exception {
        ListRegion regions = Robolectric.buildActivity(ListRegion.class).setup().get();
        // MIDRAND is not one of the seven regions, and the lowercase swr does not equal SWR, so
        // only site B is counted. All seven rows still appear in a fixed order, with zero counts
        // for the others.
        regions.createMarkersFromJson("[{\"region\":\"MIDRAND\",\"sitename\":\"A\"},"
                + "{\"region\":\"SWR\",\"sitename\":\"B\"},{\"region\":\"swr\",\"sitename\":\"C\"}]");
        assertEquals("BRT 0;NER 0;CR 0;SER 0;SWR 1;WITS 0;JEDI 0;", rows(regions.findViewById(R.id.lvItems)));
    }
}
