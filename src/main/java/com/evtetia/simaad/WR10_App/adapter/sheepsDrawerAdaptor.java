/*
 * Shows a list of Sheep records in an Android AdapterView. For each position, getView inflates
 * activity_sheeps_item and copies eight values into it: ear tag, birth weight, race, state, city,
 * section, town and village. Each value is passed straight to setText with no conversion, and rows
 * alternate two background colours by position.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Sheep;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class sheepsDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * The caller's list is stored as is. getCount calls size on it, so it must be non-null, and
     * changes made by the caller show once the adapter is notified.
     */
    private List<Sheep> LSheepsDrawer;


    public sheepsDrawerAdaptor(Context context, List<Sheep> LSheepsDrawer) {

        this.context = context;
        this.LSheepsDrawer = LSheepsDrawer;
    }
    @Override
    public int getCount() {
        return this.LSheepsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the Sheep; the record must be taken from the
        // list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated every time. The false argument lets the
        // row use parent's layout params while leaving attachment to the AdapterView.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_sheeps_item, parent  ,false);
        // get throws if position is outside the list, so getCount and the list must stay in step.
        Sheep sheep = LSheepsDrawer.get(position);
        TextView lva_ErTag = (TextView) rowView.findViewById(R.id.lva_ErTag);
        TextView lva_Brithweight = (TextView) rowView.findViewById(R.id.lva_Brithweight);
        TextView lva_Race = (TextView) rowView.findViewById(R.id.lva_Race);
        TextView lva_State = (TextView) rowView.findViewById(R.id.lva_State);
        TextView lva_City = (TextView) rowView.findViewById(R.id.lva_City);
        TextView lva_Section = (TextView) rowView.findViewById(R.id.lva_Section);
        TextView lva_Town = (TextView) rowView.findViewById(R.id.lva_Town);
        TextView lva_Village = (TextView) rowView.findViewById(R.id.lva_Village);

        lva_ErTag.setText(sheep.getErtag());
        lva_Brithweight.setText(sheep.getBrithweight());
        lva_Race.setText(sheep.getRace());
        lva_State.setText(sheep.getState());
        lva_City.setText(sheep.getCity());
        lva_Section.setText(sheep.getSection());
        lva_Town.setText(sheep.getTown());
        lva_Village.setText(sheep.getVillage());


        // Position 0 uses colorListviewAlternative, position 1 colorListview, and so on
        // alternately.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }
        return rowView;
    }
}
