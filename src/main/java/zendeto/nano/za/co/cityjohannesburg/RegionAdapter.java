/*
 * Binds each Region to an item_region row, inflating only when no recycled view is given. Each
 * row's tvName shows the name and its tvCount shows the count.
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
 * Shows each region's code and its number of sites in a row.
 */
public class RegionAdapter extends ArrayAdapter<Region> {

    public RegionAdapter(Context context, ArrayList<Region> regions) {
        // The resource id 0 is never used, because getView always inflates or reuses its own row
        // layout.
        super(context, 0, regions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_region, parent, false);
        }
        // The count is turned into a String before setText. Passing the int itself would make
        // TextView treat it as a string resource id, so a count of 2 would look up resource 2.
        Region region = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(region.name);
        ((TextView) convertView.findViewById(R.id.tvCount)).setText(String.valueOf(region.count));
        return convertView;
    }
}
