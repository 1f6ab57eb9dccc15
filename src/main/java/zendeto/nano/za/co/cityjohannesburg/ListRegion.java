/*
 * Fetches a JSON array of hotspot sites from the web service and shows how many sites each region
 * code has. onCreate sets up the sliding menu and starts a background thread that calls
 * retrieveAndAddCities. That method reads the whole response body into a string. It then posts
 * createMarkersFromJson to the UI thread. createMarkersFromJson sorts each sitename into one of
 * seven per-region lists by exact region code. It then adds one Region row per code, carrying that
 * list's size, to the ListView through RegionAdapter.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListRegion extends SlidingFragmentActivity {
    protected GoogleMap mMap;
    /**
     * Sitename lists, one per region code. Only their sizes reach the UI, as the counts passed to
     * each Region row.
     */
    ArrayList Brt = new ArrayList();
    ArrayList NER = new ArrayList();
    ArrayList SER = new ArrayList();
    ArrayList SWR = new ArrayList();
    ArrayList WITS = new ArrayList();
    ArrayList JEDI = new ArrayList();
    ArrayList CR = new ArrayList();
    public String[] namesArrayBrt;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_region);

        setBehindContentView(R.layout.slidemenu);
        getSlidingMenu().setFadeDegree(.35f);
        // The library's behind offset keeps 400 pixels of the main content visible while the menu
        // is open.
        getSlidingMenu().setBehindOffset(400);



        // The network call runs on a worker thread because Android rejects network access on the
        // main thread. A failure is only logged, and the list then stays empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    retrieveAndAddCities();
                } catch (IOException exception) {
                    Log.d("LOGTAG", "Cannot get cities", exception);
                }
            }
        }).start();

    }
    /**
     * Reads the full response in 1024-char chunks into json. It then hands the text to the UI
     * thread, because createMarkersFromJson touches the ListView.
     */
    protected void retrieveAndAddCities() throws IOException {
        HttpURLConnection conn = null;
        final StringBuilder json = new StringBuilder();
        try {
            // Connect to the web service
            URL url = new URL("http://hotspot-data.example/htmlupload/info.php");
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Read the JSON data into the StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                json.append(buff, 0, read);
            }

        } catch (IOException e) {
            Log.d("LOGTAG", "Error connecting to service", e);
            // The rethrown IOException reaches the catch in onCreate's thread. The finally block
            // still disconnects first.
            throw new IOException("Error connecting to service", e);

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        runOnUiThread(new Runnable() {
            public void run() {
                try {

                    createMarkersFromJson(json.toString());
                } catch (JSONException e) {
                    Log.d("LOG_TAG", "Error processing JSON", e);
                }
            }
        });
    }

    /**
     * Every element needs string fields "region" and "sitename"; a missing one throws
     * JSONException, so no rows are added at all. Codes match case-sensitively, and codes outside
     * the seven are skipped. For example, regions NER, NER and ner give an NER count of 2.
     */
    void createMarkersFromJson(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            String regions = jsonObj.getString("region");
            String sitename = jsonObj.getString("sitename");
            if(regions.equals("BRT")){
                Brt.add(sitename);
            }
            if(regions.equals("NER")){
                NER.add(sitename);
            }
            if(regions.equals("CR")){
                CR.add(sitename);
            }
            if(regions.equals("SER")){
                SER.add(sitename);
            }
            if(regions.equals("SWR")){
                SWR.add(sitename);
            }
            if(regions.equals("WITS")){
                WITS.add(sitename);
            }
            if(regions.equals("JEDI")){
                JEDI.add(sitename);
            }
        }
        // The adapter starts empty and receives exactly seven rows below, in the fixed order BRT,
        // NER, CR, SER, SWR, WITS, JEDI, including codes whose count is 0.
        final ArrayList<Region> arrayOfRegions = new ArrayList<Region>();

// Create the adapter to convert the array to views
        RegionAdapter adapter = new RegionAdapter(this, arrayOfRegions);

// Attach the adapter to a ListView
        ListView listView = (ListView) findViewById(R.id.lvItems);
        listView.setAdapter(adapter);
        Region newRegionB=new Region("BRT", Brt.size());
        Log.d("BRT LOG", ""+Brt.size());

        adapter.add(newRegionB);
        Region newRegion=new Region("NER", NER.size());

        adapter.add(newRegion);
        Region newRegionC=new Region("CR", CR.size());

        adapter.add(newRegionC);
        Region newRegionSE=new Region("SER", SER.size());

        adapter.add(newRegionSE);
        Region newRegionSWR=new Region("SWR", SWR.size());

        adapter.add(newRegionSWR);
        Region newRegionWI=new Region("WITS", WITS.size());

        adapter.add(newRegionWI);
        Region newRegionJE=new Region("JEDI", JEDI.size());

        adapter.add(newRegionJE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_region, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, but selecting it has no further
            // effect.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
