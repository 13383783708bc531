/*
 * Turns a list of ReadTagWIFIActivity.TTR_Report records into list rows. getCount reports the list
 * size, and getView inflates activity_irt_records_item for each position, fills its text fields
 * from the matching report and tints the row by position parity. The list and the starting test
 * number are fixed at construction, so the adapter shows whatever the caller's list holds when the
 * view asks for it.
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

public class IRTReportsDrawerAdaptor extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference. getCount and getView read the caller's list directly, so changes made
     * to that list are seen on their next call.
     */
    private List<ReadTagWIFIActivity.TTR_Report> LTTRReportsDrawer;
    /**
     * Added to each position to number the rows. With fromNumber 21, position 0 is labelled "Test
     * # 21" and position 4 "Test # 25".
     */
    private int fromNumber;

    public IRTReportsDrawerAdaptor(Context context, List<ReadTagWIFIActivity.TTR_Report> mLTTRReportsDrawer,int mfromNumber) {
        this.context= context;
        LTTRReportsDrawer = mLTTRReportsDrawer;
        fromNumber=mfromNumber;
    }


    @Override
    public int getCount() {
        return LTTRReportsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the report, so code that needs the report
        // must read the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so no text or
        // background from another position can carry into this row.
        View rowView  = LayoutInflater.from(context).inflate(R.layout.activity_irt_records_item,parent,false);
        //Get report from a position
        ReadTagWIFIActivity.TTR_Report Item = LTTRReportsDrawer.get(position);

        // Variable names do not follow the layout ids they bind to. For example, lvm_date reads
        // lvm_Memory and lvm_volt_set reads lvm_Serial, so trace a shown value by its R.id.
        TextView lvm_Id = rowView.findViewById(R.id.lvm_Id);
        TextView lvm_date = rowView.findViewById(R.id.lvm_Memory);
        TextView lvm_time = rowView.findViewById(R.id.lvm_tap);
        TextView lvm_measure_status = rowView.findViewById(R.id.lvm_measure_status);
        TextView lvm_rec_status = rowView.findViewById(R.id.lvm_rec_status);
        TextView lvm_processed = rowView.findViewById(R.id.lvm_processed);
        TextView lvm_volt_set = rowView.findViewById(R.id.lvm_Serial);
        TextView lvm_chksum = rowView.findViewById(R.id.lvm_checksum1);


        TextView lvm_sn = rowView.findViewById(R.id.lvm_name);
        TextView lvm_device  = rowView.findViewById(R.id.lvm_Loc);
        TextView lvm_site =rowView.findViewById(R.id.lvm_Time);
        TextView lvm_volt_meen =rowView.findViewById(R.id.lvm_manufac);
        TextView lvm_PI =rowView.findViewById(R.id.ap_con2);

        TextView lvm_IR_im =rowView.findViewById(R.id.lvm_vector);
        TextView lvm_IR =rowView.findViewById(R.id.lvm_IR);
        TextView lvm_t1 =rowView.findViewById(R.id.ap_con3);

        TextView lvm_t2 =rowView.findViewById(R.id.read_con1);
        TextView lvm_t3 =rowView.findViewById(R.id.read_con2);
        TextView lvm_DAR =rowView.findViewById(R.id.ap_con1);
        TextView lvm_run_time =rowView.findViewById(R.id.lvm_taps);

        TextView lvm_chksum2 = rowView.findViewById(R.id.lvm_checksum2);
        lvm_Id.setText("Test # " + String.valueOf(fromNumber + position));



        lvm_date.setText(Item.date);
        lvm_time.setText(Item.time);
        lvm_measure_status.setText(Item.measure_status);
        lvm_rec_status.setText(Item.rec_status);
        lvm_processed.setText(Item.processed);
        // Fields wrapped in String.valueOf are turned into text here, while the others are handed
        // to setText as they are.
        lvm_volt_set.setText(String.valueOf(Item.volt_set));
        lvm_chksum2.setText(String.valueOf(Item.chrcksum2));
        lvm_chksum.setText(String.valueOf(Item.checksum1));
        lvm_device.setText(Item.device);
        lvm_sn.setText(Item.sn);

        lvm_site.setText(Item.site);

        lvm_volt_meen.setText(String.valueOf(Item.volt_meen));

        lvm_PI.setText(Item.pi);
        lvm_DAR.setText(Item.dar);

        lvm_IR_im.setText(String.valueOf(Item.ir_im));
        lvm_t1.setText(String.valueOf(Item.t1));
        lvm_t2.setText(String.valueOf(Item.t2));
        lvm_t3.setText(String.valueOf(Item.t3));
        lvm_run_time.setText(Item.run_time);


        // Position 0 gets colorListviewAlternative and position 1 colorListview, so adjacent rows
        // always differ.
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
