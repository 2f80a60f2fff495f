/*
 * Each row's view is built on demand from the RowItem at the same position in the shared list.
 * getView inflates list_item only when the widget passes no recycled row, and fills that row's
 * icon, name and description on every call.
 */
package rodolfo.com.systemsolutionanddevelopment.cc_vanguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Fills one list_item row per RowItem: its image, its name and its marker.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held, not copied, and read on every call, so its current size bounds every
     * position the widget may ask for.
     */
    List<RowItem> rowItems;

    public CustomAdapter(Context context, List<RowItem> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes if items are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving it to the widget to add the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        RowItem item = rowItems.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIcon_id());
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getIcon_name());
        ((TextView) convertView.findViewById(R.id.description)).setText(item.getIcon_description());
        return convertView;
    }
}
