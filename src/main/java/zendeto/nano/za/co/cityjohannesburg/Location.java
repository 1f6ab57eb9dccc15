/*
 * Shows one named hotspot site on a map and lets the user add it to or remove it from a saved
 * favourites set. The site name arrives as the "CITYLIST" Intent extra. onCreate builds the
 * sliding menu and action bar, reads the favourites to choose the button label, and calls
 * setUpMapIfNeeded. When a map is obtained, that call fetches the JSON site list on a worker
 * thread. It then parses the list on the UI thread and marks and animates to the first site whose
 * name matches. The GoogleApiClient is connected in onStart and disconnected in onStop; a
 * successful connection with a known last location requests periodic location updates.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  Location extends SlidingFragmentActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    // LogCat tag
    private static final String TAG = "MainActivity";
    /**
     * Only AddFavourites and LocationToConnect are assigned in this class.
     */
    Button Connect, AddFavourites;
    TextView LocationToConnect;
    /**
     * The site name from the launching Intent. It is matched against each JSON "sitename" and is
     * the value stored in or removed from the favourites set.
     */
    String regionz;
    /**
     * Overwritten for every parsed record, so after parsing it holds the last record's sitename.
     */
    String SiteName;
    // UI elements
    private TextView mLatitudeTextView;
    private TextView mLongitudeTextView;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    protected GoogleMap mMap;
    private LocationRequest mLocationRequest;
    private android.location.Location mLocation;
    private String mLastUpdateTime;
    /**
     * The "App_settings" preferences; the favourites are kept under key "FAV_LIST" as a string
     * set.
     */
    SharedPreferences shared;
    /**
     * These lists are fields and are never cleared. arrPackagealt and arrPackageadd therefore
     * still hold entries from earlier taps when the set is rebuilt.
     */
    ArrayList<String> arrPackage;
    ArrayList<String> arrPackagealt;
    ArrayList<String> arrPackageadd;
    // Ordered so that the index equals the GoogleMap map type minus one
    private static final CharSequence[] MAP_TYPE_ITEMS = { "Normal", "Satellite","Terrain","Hybrid"};
    private Toolbar toolbar;
    /**
     * True while regionz is in the stored favourites. It picks the button label and which branch
     * the favourites button takes.
     */
    Boolean CityExist =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setBehindContentView(R.layout.slidemenu);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            getActionBar();
            Log.d("OS VERSION","RUNNING LOLLIPOP OR MORE");
        } else{

            // do something for phones running an SDK before lollipop
            Log.d("OS VERSION","RUNNING BELOW LOLLIPOP");
            getActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor("#FF5722")));
        }

        // Create the app menu
        getSlidingMenu().setFadeDegree(.35f);
        // we need to determine how smaller the menu should be
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;
        // The menu is sized to two thirds of the screen width, with a floor of 400 pixels. A
        // 1080-pixel screen gives 1080 - 360 = 720, so the offset branch runs. A 540-pixel screen
        // gives 540 - 180 = 360, so the behind width is fixed at 400.
        int menu_width = width - (width/3);
        // we need to evaluate the menu width and put some limit
        if (menu_width < 400){
            getSlidingMenu().setBehindWidth(400);
            Log.d("SCREEEN SIZE GOT","THIS IS SMALL");
        }else {
            getSlidingMenu().setBehindOffset(400);
            Log.d("SCREEEN SIZE GOT","THIS IS BIG");
        }
        ActionBar actionBar = getActionBar();

// Set parameters of action bar
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

// Define Custom View of action bar
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // A null parent means the custom view gets no layout params from a root; the action bar
        // then applies its own when setCustomView is called.
        View v = inflater.inflate(R.layout.custom_imageview, null);
// Add previously inflated view to actionbar
        actionBar.setCustomView(v);




        AddFavourites=(Button)findViewById(R.id.btnAddFavs);
        LocationToConnect=(TextView)findViewById(R.id.textView);

       // The launching Intent must carry extras. getExtras() returns null otherwise, and this line
       // throws.
       regionz = getIntent().getExtras().getString("CITYLIST");
        shared = getSharedPreferences("App_settings", MODE_PRIVATE);
        arrPackage=new ArrayList<String>();
        arrPackagealt=new ArrayList<String>();
        arrPackageadd=new ArrayList<String>();
        // Initialize Google Play Services and the API
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Fetching the site data starts from here, and only when a map is obtained.
        setUpMapIfNeeded();

        LocationToConnect.setText(regionz);
        // Must run after AddFavourites and regionz are assigned, since it reads both.
        retriveSharedValue();
    }

    /**
     * Loads "FAV_LIST" into arrPackage and sets CityExist and the button label. With no stored set
     * the label keeps its layout default and CityExist is false.
     */
    private void retriveSharedValue(){
        Set<String> set = shared.getStringSet("FAV_LIST", null);
        if (set == null){
            CityExist=false;
            Log.d("retrivesharedPreferences", "Array has no values");
        }else {
            arrPackage.addAll(set);
            Log.d("retrivesharedPreferences", "" + set);
            if (arrPackage.contains(regionz)) {
                CityExist = true;
                AddFavourites.setText("Remove HotSpot From Favorites");
                Log.d("Contains Location", ""+set );

            } else {
                AddFavourites.setText("Add HotSpot To Favorites");
                CityExist = false;
            }
        }
    }

    /**
     * Click handler that dispatches on the tapped view's id. Unlisted ids do nothing. The
     * navigation cases finish this activity after starting the next one.
     */
    public void buttonTapped(View pview)
    {
        switch (pview.getId())
        {
            case R.id.relmore:
                toggle();
                break;
            case R.id.button:
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btnAddFavs:
                if(regionz.equals("")){}

                // CityExist only becomes true after a non-null set was read or written, so the set
                // fetched below is expected to exist.
                if(CityExist){
                    SharedPreferences.Editor editor = shared.edit();
                    Toast.makeText(Location.this, "Location being removed",
                            Toast.LENGTH_SHORT).show();
                    AddFavourites.setText("Add HotSpot To Favorites");

                    Set<String> set = shared.getStringSet("FAV_LIST", null);
                    arrPackagealt.addAll(set);
                    // ArrayList.remove(Object) drops only the first equal entry. For example, with
                    // [A, B] and regionz B, [A] is saved.
                    arrPackagealt.remove(regionz);
                    Log.d("RemovedstoresharedPreferences", "" + arrPackagealt);
                    // A new HashSet is written instead of changing the set returned by
                    // getStringSet, which must not be modified.
                    Set<String> seti = new HashSet<String>();
                    seti.addAll(arrPackagealt);
                    editor.putStringSet("FAV_LIST", seti);
                    editor.apply();
                    CityExist = false;
                }else {
                    Set<String> setget = shared.getStringSet("FAV_LIST", null);
                    // With no stored set, or an empty one, the new favourite is added to whatever
                    // arrPackageadd already holds.
                    if(setget == null || setget.isEmpty()){
                        //proceed
                    }else {
                        arrPackageadd.addAll(setget);
                    }
                    arrPackageadd.add(regionz);
                    SharedPreferences.Editor editor = shared.edit();
                    Set<String> set = new HashSet<String>();
                    // Copying into a HashSet collapses duplicates, so re-adding an existing name
                    // leaves one copy.
                    set.addAll(arrPackageadd);
                    editor.putStringSet("FAV_LIST", set);
                    editor.apply();
                    Log.d("storesharedPreferences", "" + set);
                    AddFavourites.setText("Remove HotSpot From Favorites");
                    CityExist = true;

                }
                break;
            case R.id.btnHome:
                Intent i = new Intent(this, MyActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.btnList:
                Intent ii = new Intent(this, Search.class);
                startActivity(ii);
                finish();
                break;
            case R.id.relFavs:
                Intent iii = new Intent(this, Favorites.class);
                startActivity(iii);
                finish();
                break;
            case R.id.moreToggle:
                toggle();
                break;
            case R.id.relBac:
                // Bypasses this class's onBackPressed override and calls the superclass directly.
                super.onBackPressed();
                break;
            case R.id.menuToggle:
                toggle();
                break;

            case R.id.Linearlayouthome:
                Intent iivi = new Intent(this, MyActivity.class);
                startActivity(iivi);
                finish();
                break;
            case R.id.icfeed:
                Intent iiiiv = new Intent(this, Feedback.class);
                startActivity(iiiiv);
                finish();
                break;
            case R.id.linearLayoutTeam:
                Intent ivi = new Intent(this, Terms.class);
                startActivity(ivi);
                finish();
                break;
        }
    }

    /**
     * Sets up the map if it has not already been instantiated. This will ensure that we only ever
     * call {@link #setUpMap()} once when {@link #mMap} is not null.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                // The bottom padding of 570 pixels shifts the map's controls and camera centre up,
                // above that band of the screen.
                mMap.setMyLocationEnabled(true);
                mMap.setPadding(0, 0, 0, 570);

                setUpMap();
            }


        }
    }

    /**
     * Loads the hotspot data on a background thread.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {
        // The network read runs off the main thread; an IOException is only logged.
        new Thread(new Runnable() {
            public void run() {

                try {
                    retrieveAndAddCities();
                } catch (IOException exception) {
                    Log.d("LOGTAG", "Cannot get cities", exception);
                }

            }

        }).start();

    }

    Random Number ;
    int Rnumber ;

    /**
     * Same read-then-post flow as a plain JSON fetch: it reads the whole body, disconnects in
     * finally, and then parses on the UI thread, where mMap may be used.
     */
    protected void retrieveAndAddCities() throws IOException {
        Log.d("LOGTAG", "retrieve ON");

        HttpURLConnection conn = null;
        final StringBuilder json = new StringBuilder();
        try {
            // Connect to the web service

            Number = new Random();
            // nextInt(100) yields 0 to 99, so the request URL varies, e.g. info.php?p=42.
            Rnumber = Number.nextInt(100);

            URL url = new URL("http://hotspot-data.example/htmlupload/info.php?p="+Rnumber);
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
            // The wrapped IOException ends this method before runOnUiThread, so nothing is parsed
            // on failure.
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
                    Log.d("LOGTAG", "passed Markers");
                } catch (JSONException e) {
                    Log.d("LOG_TAG", "Error processing JSON", e);
                }
            }

        });
    }

    /**
     * Each record must have "latitude", "region", "sitename" and "address"; a missing field throws
     * and stops the loop at that record. "latitude" is read as a double, the others as strings. A
     * matching record also needs "hotspots" and "longitude".
     */
    void createMarkersFromJson(String json) throws JSONException {
        int counter=0;
        JSONArray jsonArray = new JSONArray(json);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            Double latitude = jsonObj.getDouble("latitude");
            String regioname = jsonObj.getString("region");
            String sitename = jsonObj.getString("sitename");
            String address = jsonObj.getString("address");
            SiteName = jsonObj.getString("sitename");

            Log.d("LOGTAG", regioname);

            // The comparison is exact and case-sensitive.
            if (sitename.equals(regionz)){
                // counter allows a single marker: only the first record whose name matches is
                // drawn and animated to, and later duplicates are skipped.
                if (counter<1)
                {
                    mMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_markeractive ))
                            .title(jsonObj.getString("sitename"))
                            .snippet("Number of hotspots : "+ jsonObj.getString("hotspots"))
                            .position(new LatLng(jsonObj.getDouble("latitude"), jsonObj.getDouble("longitude"))));

                    // Zoom 14 with a 45-degree tilt and north-up bearing, centred on the matched
                    // site.
                    CameraPosition googlePlex = CameraPosition.builder()
                            .target(new LatLng(jsonObj.getDouble("latitude"), jsonObj.getDouble("longitude")))
                            .zoom(14)
                            .bearing(0)
                            .tilt(45)
                            .build();

                    // Animates over 4000 milliseconds with no completion callback.
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex), 4000, null);

                    Log.d("LOGTAG",
                            "Something Found");
                    counter++;

                }
            }else {
                Log.d("JOZI FREE WIFI_LOGTAG", "NUN Found");
            }
        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.share_me) {
            shareIt();
            return true;
        }
        if (id == R.id.action_search) {
            showMapTypesSelectorDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //Social Share Code.
    private void shareIt() {
        String link_val= "https://play.google.com/store/apps/details?id=zendeto.nano.za.co.cityjohannesburg";
        String body = "<a href=\"" + link_val+ "\">" + link_val + "</a>";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "JOZI FREE WiFI");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Jozi Free WiFi app helps people find their nearest Johannesburg Free Internet Zones. Additionally, you can search for locations as well as save favourite hot spots. \n\nDownload it here:\n" + Html.fromHtml(body));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connecting is asynchronous; onConnected or onConnectionFailed is called later.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The check skips disconnecting a client that never connected.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // May be null when no location fix exists yet. In that case no updates are requested and
        // only a toast is shown.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);

        if (mLocation != null) {
            mLocationRequest = LocationRequest.create();
            // PRIORITY_LOW_POWER asks for coarse, power-saving fixes.
            mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            mLocationRequest.setInterval(15000); //<-- every 15 seconds
            mLocationRequest.setFastestInterval(3000); //<-- cant get updates faster than 3s
            // Updates are delivered to this activity's onLocationChanged, which does nothing with
            // them.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }else {
            Toast.makeText(this,"Location not Detected",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client connects again, which leads back to onConnected.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(android.location.Location location) {

    }
    /**
     * Creates a dialog for changing the map type.
     */
    private void showMapTypesSelectorDialog() {
        // No map to change, e.g. when Play services gave none.
        if (mMap == null) {
            return;
        }
        // Prepare the dialog by setting up a Builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Map Type");

        // getMapType() returns 1 for normal through 4 for hybrid, so subtracting one gives the
        // list index. For example, satellite (2) checks item 1. A type of none (0) gives -1, and
        // no item is shown checked.
        int checkItem = mMap.getMapType() -1;

        builder.setSingleChoiceItems(MAP_TYPE_ITEMS, checkItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Apply the selected map type (GoogleMap.MAP_TYPE_XXX) to the
                // map as per the user's selection.
                switch (item) {
                    // Index 0 and any unexpected index fall through to the normal map type.
                    case 1:

                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case 2:
                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                        break;
                    case 3:
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                        break;
                    default:
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                }
                dialog.dismiss();
            }
        });

        // Create the dialog and show it.
        AlertDialog fMapTypeDialog = builder.create();
        // Tapping outside dismisses the dialog without changing the map type.
        fMapTypeDialog.setCanceledOnTouchOutside(true);
        fMapTypeDialog.show();
    }


}
