/*
 * Walks the app's screens by clicking their views. Each tap must start the expected activity, or
 * for the WiFi button the expected Settings action. The test first confirms that the launcher
 * intent targets MyActivity and that relmore and menuToggle open and close the sliding menu. It
 * then covers Search, Favorites, Feedback and Location, checks that relBac finishes Location, and
 * checks that Terms shows the terms_text string.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Taps each id and checks what it opens: a screen's class, or an action's name. */
    private static void assertOpens(Activity screen, Object... idsAndTargets) {
        // The arguments come in pairs of view id and target, so the loop steps by two. For
        // example, R.id.relList, Search.class clicks relList and expects Search's class name.
        for (int i = 0; i < idsAndTargets.length; i += 2) {
            screen.findViewById((Integer) idsAndTargets[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pair sees only what its own
            // click started. A click that starts nothing returns null, and the assertion below
            // then fails.
            Intent next = shadowOf(screen).getNextStartedActivity();
            Object target = idsAndTargets[i + 1];
            // A Class target is compared with the started component's class name. A String target
            // is compared with the intent's action, as with ACTION_WIFI_SETTINGS.
            String expected = target instanceof Class ? ((Class<?>) target).getName() : (String) target;
            assertEquals(expected, target instanceof Class ? next.getComponent().getClassName() : next.getAction());
        }
    }

    @Test
    public void launcherOpensHomeAndEveryScreenIsReached() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MyActivity.class.getName(), launch.getComponent().getClassName());

        MyActivity home = Robolectric.buildActivity(MyActivity.class, launch).setup().get();
        // icfeed is not shown until relmore toggles the menu open, and menuToggle hides it again,
        // so both ids act on the same menu.
        assertFalse(home.findViewById(R.id.icfeed).isShown());
        home.findViewById(R.id.relmore).performClick();
        assertTrue(home.findViewById(R.id.icfeed).isShown());
        home.findViewById(R.id.menuToggle).performClick();
        assertFalse(home.findViewById(R.id.icfeed).isShown());
        // The menu is closed at this point, but performClick fires the handlers whether or not the
        // views are shown.
        assertOpens(home, R.id.relList, Search.class, R.id.relRegions, ListRegion.class,
                R.id.relFavs, Favorites.class, R.id.icfeed, Feedback.class, R.id.linearLayoutTeam, Terms.class);

        // listvv and ichome on Search both lead back to MyActivity.
        assertOpens(Robolectric.buildActivity(Search.class).setup().get(), R.id.listvv, MyActivity.class,
                R.id.ichome, MyActivity.class, R.id.icsearch, Search.class, R.id.icfeed, Feedback.class);
        assertOpens(Robolectric.buildActivity(Favorites.class).setup().get(), R.id.relHome, MyActivity.class,
                R.id.relList, Search.class, R.id.Linearlayouthome, MyActivity.class,
                R.id.icfeed, Feedback.class, R.id.linearLayoutTeam, Terms.class);
        assertOpens(Robolectric.buildActivity(Feedback.class).setup().get(), R.id.ichome, MyActivity.class,
                R.id.relhomey, MyActivity.class, R.id.relfavs, Favorites.class, R.id.icsearch, Search.class,
                R.id.Linearlayouthome, MyActivity.class, R.id.icfeed, Feedback.class, R.id.linearLayoutTeam, Terms.class);
        Intent site = new Intent(context, Location.class).putExtra("CITYLIST", "Acacia Clinic");
        // button is the only target here checked by action. It must open the system WiFi settings.
        assertOpens(Robolectric.buildActivity(Location.class, site).setup().get(), R.id.button,
                Settings.ACTION_WIFI_SETTINGS, R.id.btnHome, MyActivity.class, R.id.btnList, Search.class,
                R.id.relFavs, Favorites.class, R.id.Linearlayouthome, MyActivity.class,
                R.id.icfeed, Feedback.class, R.id.linearLayoutTeam, Terms.class);
        Location location = Robolectric.buildActivity(Location.class, site).setup().get();
        // relBac does not have to start another screen, only finish this Location.
        location.findViewById(R.id.relBac).performClick();
        assertTrue(location.isFinishing());

        Terms terms = Robolectric.buildActivity(Terms.class).setup().get();
        // The first child of Terms' content view must show exactly the terms_text string resource.
        TextView shown = (TextView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(terms.getString(R.string.terms_text), shown.getText().toString());
    }
}
