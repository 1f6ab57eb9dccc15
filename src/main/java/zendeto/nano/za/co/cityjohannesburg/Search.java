/*
 * Builds a searchable list of sites. onCreate sets up the sliding menu and starts a worker thread.
 * The worker downloads a JSON array and posts the text back to the UI thread. There,
 * createMarkersFromJson turns every entry with a non-zero latitude into a User row, and only
 * afterwards attaches the adapter, the tap handler that opens Location, and the search-box
 * watcher. The adapter and arrayOfUsers field are shared by the parsing step and those listeners,
 * while buttonTapped handles the navigation icons and the menu toggle.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the list of sites from the web service and filters it as the user types in the search box.
 */
public class Search extends SlidingFragmentActivity {
    /**
     * The adapter is built over this list, and rows reach it through adapter.add rather than being
     * added here directly.
     */
    ArrayList<User> arrayOfUsers = new ArrayList<User>();
    /**
     * Null until the JSON has been parsed on the UI thread. The click listener and text watcher
     * read it, and both are attached only after it has been set.
     */
    UsersAdapter adapter;
    EditText txtSearch;
    String regionz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_city);
        setBehindContentView(R.layout.slidemenu);
        getSlidingMenu().setFadeDegree(0.35f);
        // Unlike the other screens, this offset is fixed and does not depend on the screen width.
        getSlidingMenu().setBehindOffset(400);
        //Search


        txtSearch = (EditText) findViewById(R.id.txtSearch);

        // Network access must run off the main thread. If it fails, the error is only logged and
        // the list stays empty.
        new Thread(new Runnable() {

            @Override
            public void run()  {
                // Only IOException reaches this catch. JSON errors are caught separately inside
                // the posted UI-thread Runnable.
                try {
                    retrieveAndAddCities();
                    // This logs once retrieveAndAddCities returns, which is after the UI work has
                    // been posted but not necessarily after it has run.
                    Log.d("LOGTAG", "retrieve initiated");
                } catch (IOException e) {
                    Log.d("LOGTAG", "Cannot get cities", e);
                }
            }
        }).start();

    }

    //Get Json from the web service
    protected void retrieveAndAddCities() throws IOException {
        // Runs on the worker thread. It reads the whole body into json, disconnects, and only then
        // posts the parsing to the UI thread.
        Log.d("LOGTAG", "retrieve ON");
        HttpURLConnection conn = null;
        // Declared final so that the anonymous Runnable posted below can capture it.
        final StringBuilder json = new StringBuilder();
        try {
            //Connect to the web service
            URL url = new URL("http://app-backend.example/htmlupload/info.php");
            // openConnection does not contact the server yet. The request is made by
            // getInputStream, which throws IOException if the connection fails or the server
            // replies with an HTTP error status.
            conn = (HttpURLConnection) url.openConnection();
            // Decodes the body with the platform default charset.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            //read the json response
            int read;
            // Reads in 1024-char chunks. Appending only `read` chars keeps stale characters from a
            // short last chunk out of the result.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                json.append(buff, 0, read);
            }

        } catch (IOException e) {
            Log.d("LOGTAG", "Error connecting to service", e);
            // The failure is wrapped and rethrown so the UI update below never runs with a partial
            // response.
            throw new IOException("Error connecting to service", e);
        } finally {
            // conn is still null if the URL or openConnection throws, hence the check. Because it
            // sits in finally, disconnect runs on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }

        //fill the list - needs to run on UI thread
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Parsing touches views, so it runs here on the UI thread. A JSONException leaves
                // the ListView without an adapter, and it is only logged.
                try {
                    createMarkersFromJson(json.toString());
                    Log.d("LOGTAG", "passed Markers");
                } catch (JSONException e) {
                    Log.d("LOG_TAG", "Error processing JSON", e);
                }
            }

        });
    }


    //Build the list entries from the json response
    void createMarkersFromJson(String json) throws JSONException {

        // Construct the data source
        adapter = new UsersAdapter(this, arrayOfUsers);
         //Start Parsing
            JSONArray jsonArray = new JSONArray(json);
            // Each element must be an object with latitude, region, sitename and address. If one
            // is missing, getDouble or getString throws, which ends the loop and skips the
            // ListView setup below. Rows added before that point stay in arrayOfUsers.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // org.json's getDouble also accepts a numeric string, such as "-26.2", as well as
                // a number.
                Double dblang=jsonObj.getDouble("latitude");
                // The region is only logged, but getString still requires the key to be present.
                String regioname=jsonObj.getString("region");
                String sitename=jsonObj.getString("sitename");
                String addressy=jsonObj.getString("address");
                Log.d("LOGTAG", regioname);

                // Only a latitude of exactly 0 is excluded, whether positive or negative values
                // are otherwise involved. For example, [{latitude:-26.2,...},{latitude:0,...}]
                // produces one row for the first site and logs NUN Found for the second.
                if(dblang!=0)
                {
                    //Found
                    User newUser = new User(sitename, addressy);
                    adapter.add(newUser);

                    Log.d("LOGTAG", "Something FOund");
                }else
                {
                    Log.d("LOGTAG", "NUN Found");

                }
            }
        ListView listView = (ListView) findViewById(R.id.lvItems);
        listView.setAdapter(adapter);
        // This lets typing while the ListView has focus filter it too. The search box filters
        // separately through the watcher below.
        listView.setTextFilterEnabled(true);
        // A tap opens the site on the map; the position indexes the filtered rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(Search.this, Location.class);
                // Only the site name is passed, under the CITYLIST key. The address is not sent.
                i.putExtra("CITYLIST", adapter.getItem(position).name);
                startActivity(i);
            }
        });
        // The watcher is attached only after the data has loaded, so text typed earlier does not
        // filter until the next change. Each change runs the adapter's Filter.
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Traces each change to standard output. Typing a into an empty box prints Text
                // [a] - Start [0] - Before [0] - Count [1].
                System.out.println("Text ["+s+"] - Start ["+start+"] - Before ["+before+"] - Count ["+count+"]");
                // The filter runs asynchronously and matches against each item's toString.
                // ArrayAdapter's default filter keeps an item when the lowercased text starts with
                // the query or any space-separated word does, so park matches Marula Park Library.
                Search.this.adapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * This is the click handler for the layouts' buttons. Ids not listed are ignored. Every
     * navigation case finishes this activity.
     */
    public void buttonTapped(View v) {
        // listvv and ichome do the same thing. icsearch starts a new Search and finishes this one,
        // so the sites are downloaded again from scratch.
        switch (v.getId()) {
            case R.id.listvv:
                Intent i = new Intent(this, MyActivity.class);
                startActivity(i);
                finish();
                break;
            // icmore and menuToggle both toggle the sliding menu without leaving the screen.
            case R.id.icmore:
                toggle();
                break;
            case R.id.ichome:
                Intent ii = new Intent(this, MyActivity.class);
                startActivity(ii);
                finish();
                break;
            case R.id.icfeed:
                Intent iiii = new Intent(this, Feedback.class);
                startActivity(iiii);
                finish();
                break;
            case R.id.icsearch:
                Intent iii = new Intent(this, Search.class);
                startActivity(iii);
                finish();
                break;
            case R.id.menuToggle:
                toggle();
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_city, menu);
        // Returning true is what lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
