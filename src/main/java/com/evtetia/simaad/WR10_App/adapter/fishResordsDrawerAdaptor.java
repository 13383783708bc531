/*
 * Shows a list of Fish records in an Android AdapterView. getCount reports the list size and
 * getView builds one activity_fish_records_item row per position. The row holds id, serial,
 * weight, height, width, diameter and the father and mother values. Rows alternate between two
 * background colours, starting with the alternative one at position 0.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Fish;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class fishResordsDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * Held by reference to the caller's list; a null list fails in getCount.
     */
    private List<Fish> LFishRecordsDrawer;


    public fishResordsDrawerAdaptor(Context context, List<Fish> LFishRecordsDrawer) {

        this.context = context;
        this.LFishRecordsDrawer = LFishRecordsDrawer;
    }

    @Override
    public int getCount() {
        return this.LFishRecordsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, not the Fish, so callers must look the record up in the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated each time and convertView is ignored; passing false keeps parent
        // from receiving the row here.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_fish_records_item, parent  ,false);
        Fish Fish = LFishRecordsDrawer.get(position);
        TextView FId = (TextView) rowView.findViewById(R.id.lvm_Id);
        TextView Serial = (TextView) rowView.findViewById(R.id.lvm_Serial);
        TextView Weight = (TextView) rowView.findViewById(R.id.lvm_Weight);
        TextView Height = (TextView) rowView.findViewById(R.id.lvm_Height);
        TextView Width = (TextView) rowView.findViewById(R.id.lvm_Width);
        TextView Diameter = (TextView) rowView.findViewById(R.id.lvm_Diameter);
        TextView Father = (TextView) rowView.findViewById(R.id.lvm_father);
        TextView Mother = (TextView) rowView.findViewById(R.id.lvm_mother);

        FId.setText(Fish.getFId());
        Serial.setText(Fish.getSerial());
        Weight.setText(Fish.getWeight());
        // Appending "" turns the height into a String whatever getHeight returns, so setText shows
        // it as text; a bare int would be read as a string resource id.
        Height.setText(Fish.getHeight()+"");
        Width.setText(Fish.getWidth());
        // The diameter gets the same String conversion as the height.
        Diameter.setText(Fish.getDiameter() +"");
        Father.setText(Fish.getfather());
        Mother.setText(Fish.getmother());

        // Odd positions take colorListview and even ones, including 0, take
        // colorListviewAlternative.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }

        return rowView;
    }
}
