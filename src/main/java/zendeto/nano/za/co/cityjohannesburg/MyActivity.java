/*
 * Sets up the home screen: activity_my is the content, and slidemenu is the sliding menu behind
 * it. Button clicks are routed by view id, so each tap either starts another screen or opens and
 * closes the menu.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * The home screen that the launcher opens: it leads to every other screen, with the sliding side
 * menu behind the content.
 */
public class MyActivity extends SlidingFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        setBehindContentView(R.layout.slidemenu);
        // These are the same fade degree and behind offset that Search uses. The offset is the
        // width of content, in pixels, that stays visible while the menu is open.
        getSlidingMenu().setFadeDegree(0.35f);
        getSlidingMenu().setBehindOffset(400);
    }

    /**
     * This is the click handler for the layouts' buttons. Ids not listed are ignored.
     */
    public void buttonTapped(View v) {
        // None of these cases calls finish, so this home screen stays on the back stack under
        // whatever it opens. Search, by contrast, finishes itself when it navigates.
        switch (v.getId()) {
            case R.id.relList:
                startActivity(new Intent(this, Search.class));
                break;
            case R.id.relRegions:
                startActivity(new Intent(this, ListRegion.class));
                break;
            case R.id.relFavs:
                startActivity(new Intent(this, Favorites.class));
                break;
            case R.id.icfeed:
                startActivity(new Intent(this, Feedback.class));
                break;
            case R.id.linearLayoutTeam:
                startActivity(new Intent(this, Terms.class));
                break;
            // Three ids share toggle. Whichever one is tapped, it opens the menu when it is closed
            // and closes it when it is open.
            case R.id.relmore:
            case R.id.menuToggle:
            case R.id.Linearlayouthome:
                toggle();
                break;
        }
    }
}
