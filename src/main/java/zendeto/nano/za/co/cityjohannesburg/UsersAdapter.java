/*
 * Turns a list of site records into list rows. Each row shows the name and address of the record
 * at its position, and rows the list hands back for reuse keep their layout.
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
 * Shows each site's name and address in a row.
 */
public class UsersAdapter extends ArrayAdapter<User> {

    public UsersAdapter(Context context, ArrayList<User> users) {
        // Resource id 0 is passed because getView inflates and fills each row itself.
        super(context, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the item layout, so only a null view needs inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user, parent, false);
        }
        User user = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(user.name);
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(user.address);
        return convertView;
    }
}
