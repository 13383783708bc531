/*
 * Shows a list of Animal records in an Android AdapterView, one row for each element of the list
 * given to the constructor. The view asks getCount for the number of rows, then calls getView for
 * each visible position. getView fills an activity_animals_item row with the record's ear tag,
 * body number, farm code and heard name, and shades the row by the parity of its position.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Animal;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class animalsDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * The caller's list is kept by reference and not copied. It must be non-null because getCount
     * calls size on it.
     */
    private List<Animal> LAnimalsDrawer;


    public animalsDrawerAdaptor(Context context, List<Animal> LAnimalsDrawer) {

        this.context = context;
        this.LAnimalsDrawer = LAnimalsDrawer;
    }
    @Override
    public int getCount() {
        return this.LAnimalsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Animal itself; a caller that wants the
        // record must index the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused. Passing false
        // lets parent supply layout params without attaching the row, because the AdapterView adds
        // it itself.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_animals_item, parent  ,false);
        Animal animal = LAnimalsDrawer.get(position);
        TextView lva_ErTag = (TextView) rowView.findViewById(R.id.lva_ErTag);
        TextView lva_BodyNumber = (TextView) rowView.findViewById(R.id.lva_BodyNumber);
        TextView lva_FarmID = (TextView) rowView.findViewById(R.id.lva_FarmID);
        TextView lva_HeardID = (TextView) rowView.findViewById(R.id.lva_HeardID);

        lva_ErTag.setText(animal.getErtag());
        lva_BodyNumber.setText(animal.getBodynumber());
        lva_FarmID.setText(animal.getFarmcode());
        lva_HeardID.setText(animal.getHeardname());

        // Position 0 gets colorListviewAlternative, 1 gets colorListview, 2 the alternative again,
        // so stripes start with the alternative shade.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }
        return rowView;
    }
}
