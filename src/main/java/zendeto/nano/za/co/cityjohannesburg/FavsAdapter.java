/*
 * Turns a list of Favs objects into list rows. A new item_favs row is inflated only when the list
 * offers no recycled view, and each item's name field is written into that row's name TextView.
 */
package zendeto.nano.za.co.cityjohannesburg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each favourite's name in a row.
 */
public class FavsAdapter extends ArrayAdapter<Favs> {

    public FavsAdapter(Context context, ArrayList<Favs> favs) {
        // The resource id is 0 because getView always supplies its own row. ArrayAdapter's default
        // inflation of a single TextView is therefore never reached.
        super(context, 0, favs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_favs, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).name);
        return convertView;
    }
}
