/*
 * Shows the user's saved favourites as a list read from the app's private preferences, and opens
 * the Location screen for a tapped entry. onCreate sets up the action bar according to API level
 * and sizes the sliding side menu from the screen width. It then calls retriveSharedValue, which
 * depends on the preferences handle assigned just before it. Taps on the side menu's views go
 * through buttonTapped, which either toggles the menu or moves to another screen and finishes this
 * one. The action bar's share item sends a plain-text message that carries the store link.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.Set;

public class Favorites extends SlidingFragmentActivity {

    FavsAdapter adapter;
    ArrayList<Favs> arrayOfFavs = new ArrayList<Favs>();
    String[] listItemsValue;
    ListView lv;
    SharedPreferences shared;
    Set<String> set;
    Boolean CityExist;
    /**
     * Backs the list adapter, and the click listener also indexes into it, so each row position
     * maps directly to an entry in this list.
     */
    ArrayList<String> arrPackage;
    ArrayAdapter<String> adaptertwo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        setBehindContentView(R.layout.slidemenu);


        ActionBar actionBar = getActionBar();
        // From Lollipop up, only the logo is set here. Below Lollipop, the bar gets an explicit
        // background colour and the icon instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.ichomee);
            Log.d("OS VERSION", "RUNNING LOLLIPOP OR MORE");
        } else {
            Log.d("OS VERSION", "RUNNING BELOW LOLLIPOP");
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF5722")));
            actionBar.setIcon(R.drawable.ichomee);
        }

        getSlidingMenu().setFadeDegree(0.35f);

        //get ScreenSize Logs
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;
        // Integer division applies here. For a 540 px screen: 540 - 180 = 360, which is under 400,
        // so the menu gets a fixed 400 px width. For a 1080 px screen: 1080 - 360 = 720, so the
        // behind offset is set to 400 px instead.
        int menu_width = width - (width / 3);
        if (menu_width < 400) {
            getSlidingMenu().setBehindWidth(400);
            Log.d("SCREEEN SIZE GOT", "THIS IS SMALL");

        } else {
            getSlidingMenu().setBehindOffset(400);
            Log.d("SCREEEN SIZE GOT", "THIS IS BIG");
        }


        // Runs on every API level, so devices below Lollipop also get the logo settings from the
        // first branch.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(R.drawable.ichomee);

        // Must be assigned before retriveSharedValue, which reads from it. Whatever writes the
        // favourites has to use this same file name and the FAV_LIST key.
        shared = getSharedPreferences("App_settings", MODE_PRIVATE);
        retriveSharedValue();

    }

    private void retriveSharedValue() {
        // With a null default, a missing key yields null. A key holding an empty set takes the
        // else branch instead, and the list shows no rows and no placeholder.
        set = shared.getStringSet("FAV_LIST", null);

        if (set == null) {
            CityExist = false;
            arrPackage = new ArrayList<String>();
            // The placeholder row gets no click listener, so tapping it opens nothing.
            arrPackage.add("NO Favorites saved yet.");
            lv = (ListView) findViewById(R.id.listView);
            lv.setDivider(new ColorDrawable(getApplicationContext().getResources().getColor(R.color.ColorGreyDivider)));
            lv.setDividerHeight(1);
            adaptertwo = new ArrayAdapter<String>(this, R.layout.item_favs, R.id.name, arrPackage);
            lv.setAdapter(adaptertwo);
            Log.d("retrivesharedPreferences", "Array has no values");
        } else {
            arrPackage = new ArrayList<String>();
            // The elements go into a new list, so the adapter never works on the preference set
            // itself. A Set has no guaranteed order, so row order may differ between launches.
            arrPackage.addAll(set);
            lv = (ListView) findViewById(R.id.listView);
            lv.setDivider(new ColorDrawable(getApplicationContext().getResources().getColor(R.color.ColorGreyDivider)));
            lv.setDividerHeight(1);
            adaptertwo = new ArrayAdapter<String>(this, R.layout.item_favs, R.id.name, arrPackage);
            lv.setAdapter(adaptertwo);
            // ListView Item Click Listener
            lv.setClickable(true);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    Intent i = new Intent(Favorites.this, Location.class);
                    // Position indexes arrPackage directly, which is valid because the adapter was
                    // built on that same list. The entry's text goes to Location as the CITYLIST
                    // extra.
                    i.putExtra("CITYLIST", arrPackage.get(position));
                    startActivity(i);

                }
            });
        }

    }

    /**
     * Dispatches on the tapped view's id. The menu ids toggle the sliding menu. The other ids
     * start a screen and finish this one, so it is not left on the back stack. Any id not listed
     * does nothing.
     */
    public void buttonTapped(View v) {
        switch (v.getId()) {

            case R.id.menuToggle:
                toggle();
                break;

            case R.id.Linearlayouthome:
                Intent iii = new Intent(this, MyActivity.class);
                startActivity(iii);
                finish();
                break;
            case R.id.relHome:
                Intent i = new Intent(this, MyActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.relmore:
                toggle();
                break;
            case R.id.icfeed:
                Intent iiii = new Intent(this, Feedback.class);
                startActivity(iiii);
                finish();
                break;
            case R.id.linearLayoutTeam:
                Intent ivi = new Intent(this, Terms.class);
                startActivity(ivi);
                finish();
                break;
            case R.id.relList:
                Intent ii = new Intent(this, Search.class);
                startActivity(ii);
                finish();
                break;
        }

    }

    /**
     * Builds rows from the item_favs layout, reusing convertView when one is given, and puts each
     * string into the name TextView. It takes whatever list arrPackage holds at construction time.
     */
    class MoreListAdapter extends ArrayAdapter<String> {

        MoreListAdapter() {
            super(Favorites.this, R.layout.item_favs, arrPackage);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.item_favs, parent, false);

            }
            TextView tv = (TextView) row.findViewById(R.id.name);
            String CurrentItem = getItem(position);
            tv.setText(CurrentItem);

            // A row with its own click listener consumes the tap itself, so the ListView's item
            // click listener does not fire for rows built by this adapter.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            return (row);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorites, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action, and share_me calls shareIt. Everything else,
     * including the Home button, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.share_me) {
            shareIt();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void shareIt() {
        String link_val = "https://play.google.com/store/apps/details?id=zendeto.nano.za.co.cityjohannesburg";
        // Html.fromHtml turns the anchor into styled text. Concatenating that into a String keeps
        // only the visible text, so the message carries the bare link.
        String body = "<a href=\"" + link_val + "\">" + link_val + "</a>";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "JOZI FREE WiFI");
        sendIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Jozi Free WiFi app helps people find their nearest Johannesburg Free Internet Zones. Additionally, you can search for locations as well as save favourite hot spots. \n\nDownload it here:\n"
                                + (Html.fromHtml(body)));
        sendIntent.setType("text/plain");
        // Sent without a chooser wrapper, so the system resolves the ACTION_SEND text/plain intent
        // directly.
        startActivity(sendIntent);
    }

}
