/*
 * Displays the terms screen: on creation it runs the base activity setup first, then inflates the
 * terms layout.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's terms of use.
 */
public class Terms extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
}
