/*
 * Builds one list row per mWR10_Report for a ListView. The constructor keeps the caller's list by
 * reference, along with a starting test number. getCount sizes the list from it. getView inflates
 * a fresh row on each call, fills a test label and two identical blocks of three result columns
 * from the report's first three array entries, then shades the row by parity.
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

public class WR10TapReportsDrawerAdaptor extends BaseAdapter {
    /**
     * The caller's list is stored without copying, so later changes to it are what getCount and
     * getView see. It must be non-null, or getCount fails.
     */
    private List<ReadTagWIFIActivity.mWR10_Report> LWR10ReportsDrawer;
    private Context context;
    /**
     * This offset is added to the position for the test label. For example, fromNumber 10 at
     * position 2 shows "Test # 12".
     */
    private int fromNumber;


    public WR10TapReportsDrawerAdaptor(Context context, List<ReadTagWIFIActivity.mWR10_Report> mData, int mfromNumber) {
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
        // Returns the position boxed as an Integer, not the report. A caller using getItem gets an
        // index back and must look the report up in the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order is.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so a new row is inflated on every call. Passing attachToRoot
        // false leaves attaching the row to the ListView.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_wr10tap_records_item, parent, false);

        // The position must be below the list size, or List.get throws IndexOutOfBoundsException.
        ReadTagWIFIActivity.mWR10_Report iLProfileDrawer=LWR10ReportsDrawer.get(position);
        TextView lvm_Id=(TextView)rowView.findViewById(R.id.lvm_Id);
        TextView lvm_Hv=(TextView)rowView.findViewById(R.id.lvm_Hv);
        TextView lvm_Lv=(TextView)rowView.findViewById(R.id.lvm_Lv);
        lvm_Id.setText("Test # "+String.valueOf(fromNumber+position));
        // The HV and LV headings are fixed text and do not depend on the report.
        lvm_Hv.setText("HV ");
        lvm_Lv.setText("LV ");


        // The views form two groups of seven three-cell columns: the names ending 1 to 3 and the
        // names ending 01 to 03. Both groups are filled below from the same report data.
        TextView lvm_tapRes1 = (TextView) rowView.findViewById(R.id.lvm_tapRes1);
        TextView lvm_tapRes2 = (TextView) rowView.findViewById(R.id.lvm_tapRes2);
        TextView lvm_tapRes3 = (TextView) rowView.findViewById(R.id.lvm_tapRes3);
        TextView lvm_WindRes1 = (TextView) rowView.findViewById(R.id.lvm_WindRes1);
        TextView lvm_WindRes2 = (TextView) rowView.findViewById(R.id.lvm_WindRes2);
        TextView lvm_WindRes3 = (TextView) rowView.findViewById(R.id.lvm_WindRes3);
        TextView lvm_VoltRes1 = (TextView) rowView.findViewById(R.id.lvm_VoltRes1);
        TextView lvm_VoltRes2 = (TextView) rowView.findViewById(R.id.lvm_VoltRes2);
        TextView lvm_VoltRes3 = (TextView) rowView.findViewById(R.id.lvm_VoltRes3);
        TextView lvm_CurrentRes1 = (TextView) rowView.findViewById(R.id.lvm_CurrentRes1);
        TextView lvm_CurrentRes2 = (TextView) rowView.findViewById(R.id.lvm_CurrentRes2);
        TextView lvm_CurrentRes3 = (TextView) rowView.findViewById(R.id.lvm_CurrentRes3);
        TextView lvm_ResRes1 = (TextView) rowView.findViewById(R.id.lvm_ResRes1);
        TextView lvm_ResRes2 = (TextView) rowView.findViewById(R.id.lvm_ResRes2);
        TextView lvm_ResRes3 = (TextView) rowView.findViewById(R.id.lvm_ResRes3);
        TextView lvm_CorrectedRes1 = (TextView) rowView.findViewById(R.id.lvm_CorrectedRes1);
        TextView lvm_CorrectedRes2 = (TextView) rowView.findViewById(R.id.lvm_CorrectedRes2);
        TextView lvm_CorrectedRes3 = (TextView) rowView.findViewById(R.id.lvm_CorrectedRes3);
        TextView lvm_DiffRes1 = (TextView) rowView.findViewById(R.id.lvm_DiffRes1);
        TextView lvm_DiffRes2 = (TextView) rowView.findViewById(R.id.lvm_DiffRes2);
        TextView lvm_DiffRes3 = (TextView) rowView.findViewById(R.id.lvm_DiffRes3);
        TextView lvm_TimeRes1 = (TextView) rowView.findViewById(R.id.lvm_TimeRes1);
        TextView lvm_TimeRes2 = (TextView) rowView.findViewById(R.id.lvm_TimeRes2);
        TextView lvm_TimeRes3 = (TextView) rowView.findViewById(R.id.lvm_TimeRes3);
        TextView lvm_tapRes01 = (TextView) rowView.findViewById(R.id.lvm_tapRes01);
        TextView lvm_tapRes02 = (TextView) rowView.findViewById(R.id.lvm_tapRes02);
        TextView lvm_tapRes03 = (TextView) rowView.findViewById(R.id.lvm_tapRes03);
        TextView lvm_WindRes01 = (TextView) rowView.findViewById(R.id.lvm_WindRes01);
        TextView lvm_WindRes02 = (TextView) rowView.findViewById(R.id.lvm_WindRes02);
        TextView lvm_WindRes03 = (TextView) rowView.findViewById(R.id.lvm_WindRes03);
        TextView lvm_VoltRes01 = (TextView) rowView.findViewById(R.id.lvm_VoltRes01);
        TextView lvm_VoltRes02 = (TextView) rowView.findViewById(R.id.lvm_VoltRes02);
        TextView lvm_VoltRes03 = (TextView) rowView.findViewById(R.id.lvm_VoltRes03);
        TextView lvm_CurrentRes01 = (TextView) rowView.findViewById(R.id.lvm_CurrentRes01);
        TextView lvm_CurrentRes02 = (TextView) rowView.findViewById(R.id.lvm_CurrentRes02);
        TextView lvm_CurrentRes03 = (TextView) rowView.findViewById(R.id.lvm_CurrentRes03);
        TextView lvm_ResRes01 = (TextView) rowView.findViewById(R.id.lvm_ResRes01);
        TextView lvm_ResRes02 = (TextView) rowView.findViewById(R.id.lvm_ResRes02);
        TextView lvm_ResRes03 = (TextView) rowView.findViewById(R.id.lvm_ResRes03);
        TextView lvm_CorrectedRes01 = (TextView) rowView.findViewById(R.id.lvm_CorrectedRes01);
        TextView lvm_CorrectedRes02 = (TextView) rowView.findViewById(R.id.lvm_CorrectedRes02);
        TextView lvm_CorrectedRes03 = (TextView) rowView.findViewById(R.id.lvm_CorrectedRes03);
        TextView lvm_DiffRes01 = (TextView) rowView.findViewById(R.id.lvm_DiffRes01);
        TextView lvm_DiffRes02 = (TextView) rowView.findViewById(R.id.lvm_DiffRes02);
        TextView lvm_DiffRes03 = (TextView) rowView.findViewById(R.id.lvm_DiffRes03);
        TextView lvm_TimeRes01 = (TextView) rowView.findViewById(R.id.lvm_TimeRes01);
        TextView lvm_TimeRes02 = (TextView) rowView.findViewById(R.id.lvm_TimeRes02);
        TextView lvm_TimeRes03 = (TextView) rowView.findViewById(R.id.lvm_TimeRes03);


            lvm_Id.setText("Test # "+String.valueOf(fromNumber+position));
            // Each tap cell shows " # " followed by String.valueOf of the position plus
            // number_of_taps. All six tap cells get the identical text.
            lvm_tapRes1.setText( " # "+String.valueOf(position+iLProfileDrawer.number_of_taps));
            lvm_tapRes2.setText( " # "+String.valueOf(position+iLProfileDrawer.number_of_taps));
            lvm_tapRes3.setText( " # "+String.valueOf(position+iLProfileDrawer.number_of_taps));

            // Indices 0 to 2 of each report array fill columns 1 to 3. Every array read here
            // therefore needs at least three entries, or an ArrayIndexOutOfBoundsException is
            // thrown.
            lvm_WindRes1.setText( iLProfileDrawer.windings_names[0]);
            lvm_WindRes2.setText(iLProfileDrawer.windings_names[1]);
            lvm_WindRes3.setText(iLProfileDrawer.windings_names[2]);
            lvm_VoltRes1.setText(iLProfileDrawer.voltage[0]);
            lvm_VoltRes2.setText(iLProfileDrawer.voltage[1]);
            lvm_VoltRes3.setText(iLProfileDrawer.voltage[2]);
            lvm_CurrentRes1.setText( iLProfileDrawer.current[0]);
            lvm_CurrentRes2.setText(  iLProfileDrawer.current[1]);
            lvm_CurrentRes3.setText(  iLProfileDrawer.current[2]);
            lvm_ResRes1.setText( iLProfileDrawer.r_meas[0]);
            lvm_ResRes2.setText(iLProfileDrawer.r_meas[1]);
            lvm_ResRes3.setText(iLProfileDrawer.r_meas[2] );
            lvm_CorrectedRes1.setText(iLProfileDrawer.r_corr[0]);
            lvm_CorrectedRes2.setText(iLProfileDrawer.r_corr[1]);
            lvm_CorrectedRes3.setText(iLProfileDrawer.r_corr[2]);
            lvm_DiffRes1.setText(iLProfileDrawer.diff[0]);
            lvm_DiffRes2.setText(iLProfileDrawer.diff[1]);
            lvm_DiffRes3.setText(iLProfileDrawer.diff[2]);
            lvm_TimeRes1.setText(iLProfileDrawer.time[0]);
            lvm_TimeRes2.setText(iLProfileDrawer.time[1]);
            lvm_TimeRes3.setText(iLProfileDrawer.time[2]);



            // This block mirrors the first one value for value. Any change to the first block
            // needs the same change here to keep both in step.
            lvm_tapRes01.setText( " # "+String.valueOf(position+iLProfileDrawer.number_of_taps));
            lvm_tapRes02.setText( " # "+String.valueOf(position+iLProfileDrawer.number_of_taps));
            lvm_tapRes03.setText( " # "+String.valueOf(position+iLProfileDrawer.number_of_taps));

            lvm_WindRes01.setText( iLProfileDrawer.windings_names[0]);
            lvm_WindRes02.setText(iLProfileDrawer.windings_names[1]);
            lvm_WindRes03.setText(iLProfileDrawer.windings_names[2]);
            lvm_VoltRes01.setText(iLProfileDrawer.voltage[0]);
            lvm_VoltRes02.setText(iLProfileDrawer.voltage[1]);
            lvm_VoltRes03.setText(iLProfileDrawer.voltage[2]);
            lvm_CurrentRes01.setText( iLProfileDrawer.current[0]);
            lvm_CurrentRes02.setText(  iLProfileDrawer.current[1]);
            lvm_CurrentRes03.setText(  iLProfileDrawer.current[2]);
            lvm_ResRes01.setText( iLProfileDrawer.r_meas[0]);
            lvm_ResRes02.setText(iLProfileDrawer.r_meas[1]);
            lvm_ResRes03.setText(iLProfileDrawer.r_meas[2] );
            lvm_CorrectedRes01.setText(iLProfileDrawer.r_corr[0]);
            lvm_CorrectedRes02.setText(iLProfileDrawer.r_corr[1]);
            lvm_CorrectedRes03.setText(iLProfileDrawer.r_corr[2]);
            lvm_DiffRes01.setText(iLProfileDrawer.diff[0]);
            lvm_DiffRes02.setText(iLProfileDrawer.diff[1]);
            lvm_DiffRes03.setText(iLProfileDrawer.diff[2]);
            lvm_TimeRes01.setText(iLProfileDrawer.time[0]);
            lvm_TimeRes02.setText(iLProfileDrawer.time[1]);
            lvm_TimeRes03.setText(iLProfileDrawer.time[2]);
        // Odd positions get colorListview and even positions, including 0, get
        // colorListviewAlternative. For example, rows 0, 1 and 2 alternate as alternative,
        // listview, alternative.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);

        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }

        return rowView;
    }
}
