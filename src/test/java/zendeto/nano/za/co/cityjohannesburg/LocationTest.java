/*
 * Exercises the Location screen opened with a site name in the CITYLIST extra. The tests check the
 * title, the single marker's text and the camera after the download. They check that a name listed
 * twice gives one marker taken from its first entry, and that the favourite button adds and
 * removes only this name from FAV_LIST. They also cover the map-type dialog, and that a last known
 * location leads to location updates while none leads to a toast.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private static Location open(String site) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Location.class).putExtra("CITYLIST", site);
        return Robolectric.buildActivity(Location.class, intent).setup().get();
    }

    /**
     * Reads the text of the first child inside the map fragment's view. The tests compare it with
     * the site name and the hotspot-count line.
     */
    private static String mapText(Location location) {
        ViewGroup map = (ViewGroup) location.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        return ((TextView) map.getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTheSiteWithOneMarkerAndTheCameraOnIt() throws Exception {
        Process server = BackendServer.start(BackendServer.SITES);
        try {
            final Location location = open("Marula Park Library");
            assertEquals("Marula Park Library", ((TextView) location.findViewById(R.id.textView)).getText().toString());
            // The sites arrive from a worker thread, so the test polls until the map text is no
            // longer empty.
            BackendServer.await(() -> !mapText(location).isEmpty());
            assertEquals("Marula Park Library\nNumber of hotspots : 4\n", mapText(location));
            CameraPosition camera = location.mMap.getCameraPosition();
            // The camera must be centred on the site's own coordinates at zoom 14, within 1e-9 in
            // both latitude and longitude.
            assertEquals(-26.2001, camera.target.latitude, 1e-9);
            assertEquals(28.0405, camera.target.longitude, 1e-9);
            assertEquals(14, camera.zoom, 0);
        } finally {
            BackendServer.stop(server);
        }
    }

    @Test
    public void aSiteListedTwiceGetsOneMarker() throws Exception {
        Location location = open("Twice");
        // Both entries share the name but differ in position and hotspots. Only the first, at -26,
        // 28 with 1 hotspot, may yield the marker text and the camera target.
        location.createMarkersFromJson("[{\"sitename\":\"Twice\",\"region\":\"CR\",\"address\":\"a\",\"latitude\":-26,"
                + "\"longitude\":28,\"hotspots\":\"1\"},{\"sitename\":\"Twice\",\"region\":\"CR\",\"address\":\"a\","
                + "\"latitude\":-27,\"longitude\":29,\"hotspots\":\"9\"}]");
        assertEquals("Twice\nNumber of hotspots : 1\n", mapText(location));
        assertEquals(-26, location.mMap.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void favouriteButtonAddsThenRemovesTheSiteAndKeepsOthers() {
        SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("App_settings", Context.MODE_PRIVATE);
        // Kiepersol Park is stored beforehand to show that adding and then removing Acacia Clinic
        // leaves other names in the set.
        shared.edit().putStringSet("FAV_LIST", new HashSet<String>(Arrays.asList("Kiepersol Park"))).commit();
        Location location = open("Acacia Clinic");
        Button button = location.findViewById(R.id.btnAddFavs);
        assertEquals("Add HotSpot To Favorites", button.getText().toString());

        button.performClick();
        // FAV_LIST is compared as a set, so the order of the two names does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("Kiepersol Park", "Acacia Clinic")), shared.getStringSet("FAV_LIST", null));
        assertEquals("Remove HotSpot From Favorites", button.getText().toString());
        // A second Location for the same site already shows the remove label, so the label must
        // come from the stored set rather than from the first screen's state.
        assertEquals("Remove HotSpot From Favorites",
                ((Button) open("Acacia Clinic").findViewById(R.id.btnAddFavs)).getText().toString());

        // A second click on the same button removes only this site and restores the add label.
        button.performClick();
        assertEquals(new HashSet<String>(Arrays.asList("Kiepersol Park")), shared.getStringSet("FAV_LIST", null));
        assertEquals("Add HotSpot To Favorites", button.getText().toString());
    }

    @Test
    public void mapTypeChooserChecksTheCurrentTypeAndSetsTheChosenOne() {
        Location location = open("Acacia Clinic");
        // action_search is the menu item that opens the map-type chooser.
        shadowOf(location).clickMenuItem(R.id.action_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView types = dialog.getListView();
        assertEquals(4, types.getCount());
        assertEquals("Hybrid", types.getAdapter().getItem(3).toString());
        // Four types are offered with Hybrid at index 3, and item 0 is checked for a freshly
        // opened map.
        assertEquals(0, types.getCheckedItemPosition());

        // Picking position 2 must set MAP_TYPE_TERRAIN and dismiss the dialog.
        shadowOf(types).performItemClick(2);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, location.mMap.getMapType());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lastLocationLeadsToUpdatesAndNoneToTheToast() {
        // Both location permissions are granted so the screen may query the LocationManager. The
        // GPS provider is given a last known fix at -26.2, 28.04.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-26.2);
        fix.setLongitude(28.04);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        open("Acacia Clinic");
        // Idling the main looper lets work posted during setup run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        assertNull(ShadowToast.getLatestToast());

        // With the last known location cleared, a newly opened screen must show the toast.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        open("Acacia Clinic");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location not Detected", ShadowToast.getTextOfLatestToast());
    }
}
