/*
 * Shows a grouped city list in which a row shows its group letter only when it starts a new group,
 * and finds the first row of a letter for the side index. Both rely on equal groups sitting next
 * to each other, so the list must arrive already ordered; updateListView swaps the list and
 * redraws.
 */
package com.didi.map.sug.business.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.map.sug.R;
import com.didi.map.sug.business.data.CityIndex;

import java.util.ArrayList;
import java.util.List;

/** The city list, a letter heading over the first city of each group. */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    private List<CityIndex> cities;

    public SortAdapter(Context context, List<CityIndex> cities) {
        this.context = context;
        // A null start list becomes empty so getCount and the lookup can iterate without checks.
        this.cities = cities == null ? new ArrayList<>() : cities;
    }

    public void updateListView(List<CityIndex> list) {
        cities = list;
        notifyDataSetChanged();
    }

    /** The first position whose group starts with the letter, or -1. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < cities.size(); i++) {
            String group = cities.get(i).groupName;
            // Only the first character of the group is compared, upper-cased, so group "b" matches
            // section 'B'; null or empty groups never match.
            if (group != null && !group.isEmpty() && Character.toUpperCase(group.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public CityIndex getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sug_city_item, parent, false);
        CityIndex city = cities.get(position);
        TextView letter = view.findViewById(R.id.sug_city_item_letter);
        // A row starts a group when it is row 0, has no group, or its group differs from the row
        // above: groups A, A, B show letters on rows 0 and 2.
        boolean first = position == 0 || city.groupName == null
                || !city.groupName.equals(cities.get(position - 1).groupName);
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(city.groupName);
        ((TextView) view.findViewById(R.id.sug_city_item_name)).setText(city.cityName);
        return view;
    }
}
