/*
 * Shows a list of Milk records in an Android AdapterView, one activity_milk_records_item row per
 * element. getView copies ear tag, body number, milking time, turn, value, unit, fat percent and
 * protein percent into the row's text views. The view's calls to getCount and getView both read
 * the list passed to the constructor, so it is their only shared state.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Milk;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class milkResordsDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * Shared with the caller rather than copied, so size and contents are read live; the list must
     * not be null.
     */
    private List<Milk> LMilkRecordsDrawer;


    public milkResordsDrawerAdaptor(Context context, List<Milk> LMilkRecordsDrawer) {

        this.context = context;
        this.LMilkRecordsDrawer = LMilkRecordsDrawer;
    }
    @Override
    public int getCount() {
        return this.LMilkRecordsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives back the boxed position, not the Milk record at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and never reuses convertView. The row is not attached to
        // parent because the AdapterView adds it.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_milk_records_item, parent  ,false);
        Milk Milk = LMilkRecordsDrawer.get(position);
        TextView ErTag = (TextView) rowView.findViewById(R.id.lvm_ErTag);
        TextView BodyNumber = (TextView) rowView.findViewById(R.id.lvm_BodyNumber);
        TextView mTime = (TextView) rowView.findViewById(R.id.lvm_mTime);
        TextView mTurn = (TextView) rowView.findViewById(R.id.lvm_mTurn);
        TextView mValue = (TextView) rowView.findViewById(R.id.lvm_mValue);
        TextView mUnit = (TextView) rowView.findViewById(R.id.lvm_MUnit);
        TextView FatPercent = (TextView) rowView.findViewById(R.id.lvm_FatPercent);
        TextView ProteinPercent = (TextView) rowView.findViewById(R.id.lvm_ProteinPercent);

        ErTag.setText(Milk.getErtag());
        BodyNumber.setText(Milk.getBodynumber());
        mTime.setText(Milk.getMtime());
        // Concatenating "" makes the turn a String for any return type, so setText displays the
        // value instead of looking it up as a resource id.
        mTurn.setText(Milk.getMturn()+"");
        mValue.setText(Milk.getMvalue());
        // The unit is converted to a String the same way as the turn.
        mUnit.setText(Milk.getMunit()+"");
        FatPercent.setText(Milk.getFatpercent());
        ProteinPercent.setText(Milk.getProteinpercent());

        // With position 5, 5 % 2 is 1 and the row gets colorListview; with position 0 it gets
        // colorListviewAlternative.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }

        return rowView;
    }
}
