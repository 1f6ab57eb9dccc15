/*
 * Lets the user post a feedback message with their email address to a web backend. It also hosts
 * the same sliding side menu, screen navigation and share action as Favorites. buttonTapped checks
 * both input fields and starts an AsyncDataClass task with the URL and three form values. The task
 * shows a progress dialog, posts the form on a background thread, and then, back on the main
 * thread, parses the reply's success value to choose a toast. The pDialog field is shared between
 * the task and onDestroy, which dismisses the dialog when the screen closes.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends SlidingFragmentActivity {


    /**
     * A new dialog is created by each task's onPreExecute, and onPostExecute and onDestroy both
     * read this field. It therefore always refers to the dialog of the most recent submission.
     */
    private ProgressDialog pDialog;
    private Uri imageUri;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setBehindContentView(R.layout.slidemenu);
        getSlidingMenu().setShadowDrawable(R.drawable.shadow);
        getSlidingMenu().setFadeDegree(0.35f);
        //get screen size
        DisplayMetrics display = getResources().getDisplayMetrics();
        int width = display.widthPixels;
        // For a 720 px screen: 720 - 240 = 480, which is at least 400, so the behind offset is
        // set. For a 480 px screen: 480 - 160 = 320, so the fixed 400 px behind width is used.
        int menu_width = width - (width / 3);
        if (menu_width < 400) {
            getSlidingMenu().setBehindWidth(400);
            Log.d("SCREEEN SIZE GOT", "THIS IS SMALL");

        } else {
            getSlidingMenu().setBehindOffset(400);
            Log.d("SCREEEN SIZE GOT", "THIS IS BIG");
        }

        // On Lollipop and above, only the logo is configured. Older versions get an explicit
        // background colour and the icon instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActionBar actionbar = getActionBar();
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayUseLogoEnabled(true);
            actionbar.setLogo(R.drawable.ichomee);
            Log.d("OS VERSION", "RUNNING LOLLIPOP OR MORE");


        } else {
            Log.d("OS VERSION", "RUNNING BELOW LOLLIPOP");
            ActionBar actionbar = getActionBar();
            actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF5722")));
            actionbar.setIcon(R.drawable.ichomee);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with this screen's window, so a reply that comes later finds it
        // already dismissed.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Menu ids toggle the sliding menu. Navigation ids start the target screen and finish this
     * one. button2 validates the form and submits it. Ids not listed fall through with no effect.
     */
    public void buttonTapped(View v) {
        switch (v.getId()) {

            case R.id.menuToggle:
                toggle();
                break;
            case R.id.relmore:
                toggle();
                break;
            case R.id.Linearlayouthome:
                Intent iii = new Intent(this, MyActivity.class);
                startActivity(iii);
                finish();
                break;
            case R.id.ichome:
                Intent i = new Intent(this, MyActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.relhomey:
                Intent iv = new Intent(this, MyActivity.class);
                startActivity(iv);
                finish();
                break;
            case R.id.relfavs:
                Intent iiv = new Intent(this, Favorites.class);
                startActivity(iiv);
                finish();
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
            case R.id.icsearch:
                Intent ii = new Intent(this, Search.class);
                startActivity(ii);
                finish();
                break;
            case R.id.button2:
                EditText mailEdit = (EditText) findViewById(R.id.editText2);
                EditText msgEdit = (EditText) findViewById(R.id.editText);

                // Only an exactly empty string fails the checks below. Input made only of spaces
                // passes. The email is checked before the message, so when both are empty only the
                // email toast appears.
                String userEmail = mailEdit.getText().toString();
                String userMsg = msgEdit.getText().toString();
                //Validate emailAddress
                if (userEmail.equals("")) {
                    //Show Error
                    Toast.makeText(this, "Please Provide Email address!", Toast.LENGTH_LONG).show();

                } else if (userMsg.equals("")) {
                    Toast.makeText(this, "Please write message before Sending!", Toast.LENGTH_LONG).show();

                } else {

                    //Send to the server
                    AsyncDataClass asyncRequestObject = new AsyncDataClass();
                    // The argument order is fixed by doInBackground: params[0] is the URL,
                    // params[1] is the idd value, params[2] is the message sent as sermon, and
                    // params[3] is the email sent as username.
                    asyncRequestObject.execute("https://app-backend.example/addsermon.php", "hey", userMsg, userEmail);
                    // The fields are cleared as soon as the task starts, before any reply arrives,
                    // so the typed text is gone even if the send fails.
                    mailEdit.setText("");
                    msgEdit.setText("");
                }

                break;
        }

    }

    /**
     * AsyncTask flow: onPreExecute and onPostExecute run on the main thread around doInBackground,
     * which does the network work off that thread. Its String result is handed to onPostExecute.
     */
    private class AsyncDataClass extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

            super.onPreExecute();

            //Start loading indicator
            pDialog = new ProgressDialog(Feedback.this);
            pDialog.setMessage("Posting. . . .");
            pDialog.setIndeterminate(false);
            // Being cancelable lets the back key dismiss the dialog. Nothing cancels the task, so
            // the post keeps running.
            pDialog.setCancelable(true);
            pDialog.show();

        }

        //Code to be executed for sending, fecthing or receiving data should be here
        protected String doInBackground(String... params) {
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 15000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 15000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // A new client is built for each request from these params, so every post gets both 15
            // second limits.
            HttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpPost httpPost = new HttpPost(params[0]);
            // Stays empty when the request throws, and onPostExecute reads an empty result as a
            // failed connection.
            String jsonResult = "";
            try {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("idd", params[1]));
                nameValuePairs.add(new BasicNameValuePair("sermon", params[2]));
                nameValuePairs.add(new BasicNameValuePair("username", params[3]));
                //Encoding POST data
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpClient.execute(httpPost);

                //read content

                jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object " + jsonResult);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the connection and the reply's stream with the client.
                httpClient.getConnectionManager().shutdown();
            }

            return jsonResult;
        }

        /**
         * Runs on the main thread, so it can dismiss the dialog and show toasts directly.
         */
        protected void onPostExecute(String result) {
            //parse json data
            super.onPostExecute(result);
            System.out.println("Resulted Value: " + result);
            // An empty string covers both a request that threw and a reply with an empty body.
            if (result.equals("") || result == null) {
                pDialog.dismiss();
                Toast.makeText(Feedback.this, "Server connection failed", Toast.LENGTH_LONG).show();
                return;
            }

            // For a reply of {"success":1}, this yields 1 and the success toast. For
            // {"success":0}, malformed JSON, or JSON without that key, it yields 0 and the failure
            // toast. Any other number matches neither branch.
            int jsonResult = returnParsedJsonObject(result);
            if (jsonResult == 0) {

                pDialog.dismiss();
                Toast.makeText(Feedback.this, "Sorry, could not send feedback", Toast.LENGTH_LONG).show();
            } else if (jsonResult == 1) {
                pDialog.dismiss();
                Toast.makeText(Feedback.this, "Feedback Sent Successfully!", Toast.LENGTH_LONG).show();

            }

        }

        /**
         * readLine strips line terminators, so lines are joined with nothing between them. A reply
         * of {"success":\n1} becomes {"success":1}, which still parses. If an IOException occurs
         * mid-read, whatever was read up to that point is returned.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = br.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }
    }

    /**
     * Starts from 0, so any JSONException, such as unparseable text or a missing success key, is
     * reported the same way as an explicit failure.
     */
    private int returnParsedJsonObject(String result) {
        JSONObject resultObject = null;
        int returnedResult = 0;
        try {
            resultObject = new JSONObject(result);
            returnedResult = resultObject.getInt("success");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return returnedResult;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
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
            return true;
        } else if (id == R.id.share_me) {
            shareIt();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the send intent in a chooser, so the user picks a target every time. The
     * clear-when-task-reset flag lets the chosen share activity be dropped when the task is reset
     * from the launcher.
     */
    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");


        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);


        share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        share.putExtra(Intent.EXTRA_TEXT, "http://www.codeofaninja.com");


        startActivity(Intent.createChooser(share, "Share App!"));
    }

    /**
     * Same message as in Favorites. Html.fromHtml plus String concatenation reduces the anchor to
     * its visible link text, and the intent is started without a chooser.
     */
    private void shareIt() {
        String link_val = "https://play.google.com/store/apps/details?id=zendeto.nano.za.co.cityjohannesburg";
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
        startActivity(sendIntent);
    }
}
