/*
 * Shows one row per mWR10_Report: header details plus two nested ListViews for HV and LV
 * measurements. For each row, getView splits the report's flat measurement arrays into
 * mWR10_RapRecord entries per tap and winding class. It hands each side's list to a
 * WR10ReportsDrawerAdaptor, then measures every nested row and fixes each ListView's height to the
 * total, so the nested lists are laid out in full inside the outer row. tc_type decides which side
 * gets one entry per tap; the other side gets tap 1 only.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.R;
import com.evtetia.simaad.WR10_App.ReadTagWIFIActivity;

import java.util.ArrayList;
import java.util.List;

public class WR10dReportsDrawerAdaptor extends BaseAdapter {
    private List<ReadTagWIFIActivity.mWR10_Report> LWR10ReportsDrawer;
    private Context context;
    private int fromNumber;


    public WR10dReportsDrawerAdaptor(Context context, List<ReadTagWIFIActivity.mWR10_Report> mData, int mfromNumber) {
        this.context = context;
        this.LWR10ReportsDrawer=mData;
        fromNumber=mfromNumber;
    }

    @Override
    public int getCount() {
        return LWR10ReportsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the report, just like the tap adapter.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so the nested adapters and their height measurement are rebuilt
        // on every call.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_wr10_records_item1, parent, false);

            ReadTagWIFIActivity.mWR10_Report iLProfileDrawer = LWR10ReportsDrawer.get(position);
            TextView lvm_Id = (TextView) rowView.findViewById(R.id.lvm_Id);
            TextView lvm_Hv = (TextView) rowView.findViewById(R.id.lvm_Hv);
            TextView lvm_Lv = (TextView) rowView.findViewById(R.id.lvm_Lv);
            // Unlike the tap adapter, the label comes from the report's own test_number rather
            // than from the position.
            lvm_Id.setText("Test # " + iLProfileDrawer.test_number);
            lvm_Hv.setText("HV ");
            lvm_Lv.setText("LV ");


            TextView lvm_tap = (TextView) rowView.findViewById(R.id.lvm_tap);
            TextView lvm_taps = (TextView) rowView.findViewById(R.id.lvm_taps);
            TextView lvm_Time = (TextView) rowView.findViewById(R.id.lvm_Time);
            TextView lvm_name = (TextView) rowView.findViewById(R.id.lvm_name);
            TextView lvm_manufac = (TextView) rowView.findViewById(R.id.lvm_manufac);
            TextView lvm_Serial = (TextView) rowView.findViewById(R.id.lvm_Serial);
            TextView lvm_Loc = (TextView) rowView.findViewById(R.id.lvm_Loc);
            TextView lvm_vector = (TextView) rowView.findViewById(R.id.lvm_vector);

        // The time text is six report fields joined with "/" and ":" separators.
        lvm_Time.setText(iLProfileDrawer.year+"/"+iLProfileDrawer.month+"/"+iLProfileDrawer.day+" "+iLProfileDrawer.hour+":"+ iLProfileDrawer.minute+":"+iLProfileDrawer.second+" " );
        lvm_name.setText(iLProfileDrawer.name);
        lvm_Loc.setText(iLProfileDrawer.location);
        lvm_tap.setText(iLProfileDrawer.nominal_tap);
        lvm_Serial.setText(iLProfileDrawer.sn);
        lvm_vector.setText(iLProfileDrawer.vector);
        lvm_taps.setText(iLProfileDrawer.number_of_taps);
        lvm_manufac.setText( iLProfileDrawer.manufacturer);


        {


            // HV Records
            int side=0;
            List<ReadTagWIFIActivity.mWR10_RapRecord> HVRapRecords = new ArrayList<ReadTagWIFIActivity.mWR10_RapRecord>();
            int NumberOfTaps;
            int winding;
            // A tc_type of 0 sets is_HV, and this one flag decides which side lists every tap.
            Boolean is_HV=Integer.valueOf(iLProfileDrawer.tc_type).equals(0);
            if(is_HV){
                // side is fixed at 0 here, so HV gets number_of_taps entries when is_HV is true,
                // and a single entry otherwise.
                if (side == 0)
                    NumberOfTaps = Integer.valueOf(iLProfileDrawer.number_of_taps);
                else
                    NumberOfTaps = 1;
            }else
            {  // LV
                if( side == 1)
                    NumberOfTaps = Integer.valueOf(iLProfileDrawer.number_of_taps);
                else
                    NumberOfTaps = 1;
            }

                // Integer division halves the winding count, rounding up. For example, 3 gives 2,
                // 4 gives 2 and 5 gives 3. The same count is reused for the LV side.
                winding = (Integer.valueOf(iLProfileDrawer.num_of_windings) + 1) / 2;

            int idx_LastHv=0;
            // Records are added tap-major. With 2 taps and 2 classes, the order is (t1,c0),
            // (t1,c1), (t2,c0), (t2,c1).
            for (int j1 = 0; j1 < NumberOfTaps; j1++) {
                int tap = j1 + 1;
                for (int class_index = 0; class_index < winding; class_index++) {
                    ReadTagWIFIActivity.mWR10_RapRecord tmp = new ReadTagWIFIActivity.mWR10_RapRecord();
                    tmp.tap_number = tap;
                    tmp.tap_str = String.valueOf(tap);
                    // The index is tap-1, plus class_index times taps_of_windings[side*winding],
                    // plus, for LV only, taps_of_windings[0]*winding. HV example: with
                    // taps_of_windings[0]=5, tap 3 of class 1 gives 2+5=7.
                    int add = tap - 1 + Integer.valueOf(iLProfileDrawer.taps_of_windings[side * winding]) * class_index + Integer.valueOf(iLProfileDrawer.taps_of_windings[0]) * side * winding;

                    String s = "";
                    // Each winding class owns eight consecutive windings_names entries, which are
                    // concatenated. idx_LastHv ends at the last index read, which is winding*8-1
                    // once the loop has run.
                    for (int k = class_index * 8; k < class_index * 8 + 8; k++) {
                        s += iLProfileDrawer.windings_names[k];
                        idx_LastHv=k;
                    }
                    tmp.windings_names = s;
                    tmp.voltage = iLProfileDrawer.voltage[add];
                    tmp.current = iLProfileDrawer.current[add];
                    tmp.r_meas = iLProfileDrawer.r_meas[add];
                    tmp.r_corr = iLProfileDrawer.r_corr[add];
                    tmp.diff = iLProfileDrawer.diff[add];
                    tmp.time = iLProfileDrawer.time[add];
                    HVRapRecords.add(tmp);
                }
        }

            // The third argument is 0 for the HV list and 1 for the LV list.
            WR10ReportsDrawerAdaptor HVmadapter = new WR10ReportsDrawerAdaptor(context, HVRapRecords,0);
            ListView ListHV = (ListView)rowView.findViewById(R.id.ListHV1);
            ListHV.setAdapter(HVmadapter);



            //LV  Records
            side=1;
            List<ReadTagWIFIActivity.mWR10_RapRecord> LVRapRecords = new ArrayList<ReadTagWIFIActivity.mWR10_RapRecord>();
            int NumberOfLVTaps;
            // side is now 1, so LV gets number_of_taps entries when is_HV is false, and a single
            // entry otherwise.
            if(is_HV){
                if (side == 0)
                    NumberOfLVTaps = Integer.valueOf(iLProfileDrawer.number_of_taps);
                else
                    NumberOfLVTaps = 1;
            }else
            {  // LV
                if( side == 1)
                    NumberOfLVTaps = Integer.valueOf(iLProfileDrawer.number_of_taps);
                else
                    NumberOfLVTaps = 1;
            }
            for (int j2 = 0; j2 < NumberOfLVTaps; j2++) {
                int tap = j2 + 1;
                for (int class_index = 0; class_index < winding; class_index++) {
                    ReadTagWIFIActivity.mWR10_RapRecord tmp = new ReadTagWIFIActivity.mWR10_RapRecord();
                    tmp.tap_number = tap;
                    tmp.tap_str = String.valueOf(tap);

                    // LV example, with winding 2, taps_of_windings[0]=5 and taps_of_windings[2]=1:
                    // tap 1 gives 0+0+10=10 for class 0 and 11 for class 1. The LV values
                    // therefore start right after the 2×5 HV block.
                    int add = tap - 1 + Integer.valueOf(iLProfileDrawer.taps_of_windings[side * winding]) * class_index + Integer.valueOf(iLProfileDrawer.taps_of_windings[0]) * side * winding;

                    // LV winding names follow directly after the HV ones
                    String s = "";
                    for (int k = class_index * 8; k < class_index * 8 + 8; k++) {
                        // With winding 2, idx_LastHv is 15, so class 0 reads names 16 to 23 and
                        // class 1 reads 24 to 31. If the HV loop ran no iterations, idx_LastHv
                        // stays 0 and reading starts at index 1.
                        s += iLProfileDrawer.windings_names[k+idx_LastHv+1];
                    }
                    tmp.windings_names = s;
                    tmp.voltage = iLProfileDrawer.voltage[add];
                    tmp.current = iLProfileDrawer.current[add];
                    tmp.r_meas = iLProfileDrawer.r_meas[add];
                    tmp.r_corr = iLProfileDrawer.r_corr[add];
                    tmp.diff = iLProfileDrawer.diff[add];
                    tmp.time = iLProfileDrawer.time[add];
                    LVRapRecords.add(tmp);
                }
        }

            WR10ReportsDrawerAdaptor LVmadapter = new WR10ReportsDrawerAdaptor(context, LVRapRecords,1);
            ListView ListLV = (ListView)rowView.findViewById(R.id.ListLV1);
            ListLV.setAdapter(LVmadapter);


            // size the nested lists to show all their rows
            int totalHeight = 0;
            for (int i1 = 0; i1 < HVmadapter.getCount(); i1++) {
                // Each nested row is built with a null convertView and measured with measure(0,0).
                // That is MeasureSpec UNSPECIFIED in both dimensions, which yields the row's
                // natural height.
                View listItem = HVmadapter.getView(i1, null, ListHV);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = ListHV.getLayoutParams();
            // The height is the sum of the rows plus one divider between each pair. For example, 3
            // rows of 40px with 1px dividers give 120+2=122.
            params.height = totalHeight + (ListHV.getDividerHeight() * (HVmadapter.getCount() - 1));
            ListHV.setLayoutParams(params);
            // requestLayout makes the new fixed height take effect on the next layout pass.
            ListHV.requestLayout();

            int totalHeightLV = 0;
            // The LV list is sized the same way as the HV list.
            for (int i1 = 0; i1 < LVmadapter.getCount(); i1++) {
                View listItem = LVmadapter.getView(i1, null, ListLV);
                listItem.measure(0, 0);
                totalHeightLV += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams paramsLV = ListLV.getLayoutParams();
            paramsLV.height = totalHeightLV + (ListLV.getDividerHeight() * (LVmadapter.getCount() - 1));
            ListLV.setLayoutParams(paramsLV);
            ListLV.requestLayout();
        }
        // Row shading alternates by position parity, just as in the tap adapter.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);

        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }

        return rowView;
    }
}
