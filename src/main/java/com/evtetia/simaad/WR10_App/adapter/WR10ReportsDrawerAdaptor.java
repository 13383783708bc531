/*
 * Shows ReadTagWIFIActivity.mWR10_RapRecord entries as rows of activity_wr10tap_records_item2, one
 * measurement per row. Each row shows winding, tap, voltage, current, measured and corrected
 * resistance, difference and time. Recycled row views are reused whenever the list supplies them.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.R;
import com.evtetia.simaad.WR10_App.ReadTagWIFIActivity;

import java.util.List;

/*
  Adaptor for WR10 reports drawer
*/
public class WR10ReportsDrawerAdaptor extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so getCount and getView read the caller's list directly.
     */
    private List<ReadTagWIFIActivity.mWR10_RapRecord> LWR10ReportsDrawer;
    private int side;

    public WR10ReportsDrawerAdaptor(Context context, List<ReadTagWIFIActivity.mWR10_RapRecord> mLWR10ReportsDrawer,int side) {
        this.context= context;
        LWR10ReportsDrawer = mLWR10ReportsDrawer;
        this.side=side;
    }


    @Override
    public int getCount() {
        return LWR10ReportsDrawer.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still holds the texts and background of the position it last
        // showed, so every field below must be overwritten on each call.
        View rowView  = convertView ;
        if (rowView == null) {
            rowView  = LayoutInflater.from(context).inflate(R.layout.activity_wr10tap_records_item2,parent,false);

        }//Get record from a position
        ReadTagWIFIActivity.mWR10_RapRecord Item = LWR10ReportsDrawer.get(position);

        // Views are looked up again on every call, even for a recycled row, since nothing caches
        // them between calls.
        TextView lvm_WindRes = rowView.findViewById(R.id.lvm_WindRes1);
        TextView lvm_VoltRes = rowView.findViewById(R.id.lvm_VoltRes1);
        TextView lvm_CurrentRes = rowView.findViewById(R.id.lvm_CurrentRes1);
        TextView lvm_ResRes = rowView.findViewById(R.id.lvm_ResRes1);
        TextView lvm_CorrectedRes = rowView.findViewById(R.id.lvm_CorrectedRes1);
        TextView lvm_DiffRes = rowView.findViewById(R.id.lvm_DiffRes1);
        TextView lvm_TimeRes = rowView.findViewById(R.id.lvm_TimeRes1);
        TextView lvm_tapRes = rowView.findViewById(R.id.lvm_tapRes1);


        lvm_WindRes.setText(Item.windings_names);

        lvm_tapRes.setText(Item.tap_str);
        lvm_VoltRes.setText(Item.voltage);
        lvm_CurrentRes.setText(Item.current);
        lvm_ResRes.setText(Item.r_meas);
        lvm_CorrectedRes.setText(Item.r_corr);
        lvm_DiffRes.setText(Item.diff);
        lvm_TimeRes.setText(Item.time);


        // Both branches set a colour, so a recycled row never keeps the previous position's tint.
        // Position 0 gets colorListviewAlternative.
        if (position % 2==1){
            //ODD Row
            rowView.setBackgroundResource(R.color.colorListview);
        } else{
            //EVEN Row
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }

        return rowView;
    }
}
