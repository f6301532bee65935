/*
 * Feeds a ListView one row per POI from the sug_poi_item layout, reusing recycled rows and filling
 * their name and address text views.
 */
package com.didi.map.sug.business.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.map.sug.R;
import com.didi.map.sug.business.data.POI;

import java.util.List;

/** The suggested places: name over address. */
public class SearchPOIListAdapter extends BaseAdapter {
    private final Context context;
    private final List<POI> pois;
    private String callerId;

    public SearchPOIListAdapter(Context context, List<POI> pois) {
        this.context = context;
        this.pois = pois;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public POI getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the POI, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both text views are overwritten below, so none of its
        // old text survives.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sug_poi_item, parent, false);
        POI poi = pois.get(position);
        ((TextView) view.findViewById(R.id.sug_poi_item_name)).setText(poi.poiName);
        ((TextView) view.findViewById(R.id.sug_poi_item_address)).setText(poi.poiAddress);
        return view;
    }
}
