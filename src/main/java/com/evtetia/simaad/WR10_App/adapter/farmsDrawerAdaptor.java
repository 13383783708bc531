/*
 * Shows a list of Farms records in an Android AdapterView. For each position getView inflates
 * activity_farms_item and writes the farm code, heard code and heard name into its three text
 * views. Rows get alternating backgrounds by position.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Farms;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class farmsDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * The list stays shared with the caller rather than copied, and getCount reads its size live
     * on each call.
     */
    private List<Farms> LFarmsDrawer;


    public farmsDrawerAdaptor(Context context, List<Farms> LFarmsDrawer) {

        this.context = context;
        this.LFarmsDrawer = LFarmsDrawer;
    }

    @Override
    public int getCount() {
        return this.LFarmsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list is reordered or an element is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never used; each call builds a new row, and false keeps the row from
        // being attached to parent here.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_farms_item, parent  ,false);
        Farms farm = LFarmsDrawer.get(position);
        TextView Fcode = (TextView) rowView.findViewById(R.id.txt_FarmCode);
        TextView HeardCode = (TextView) rowView.findViewById(R.id.txt_HeardCode);
        TextView HeardName = (TextView) rowView.findViewById(R.id.txt_HeardName);

        Fcode.setText(farm.getFarmcode());
        HeardCode.setText(farm.getHeardcode());
        HeardName.setText(farm.getHeardname());

        // For example, position 3 is odd and gets colorListview, while position 4 gets
        // colorListviewAlternative.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }
        return rowView;
    }
}
