/*
 * Renders ReadTagWIFIActivity.mTTR_Report records as expandable list rows. getView inflates
 * activity_ttr_records_item and numbers the row from fromNumber. It fills three-column groups from
 * the report: connections, applied and measured voltages, ratios, deviations, currents, angles and
 * continuity. It then tints the row by parity and wires a button that shows or hides the Llviwmd
 * details block. Get_MBB turns each raw continuity code into the label shown in the last group.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.R;
import com.evtetia.simaad.WR10_App.ReadTagWIFIActivity;

import java.util.List;

public class TTRReportsDrawerAdaptor extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, stored by reference. Positions index straight into it.
     */
    private List<ReadTagWIFIActivity.mTTR_Report> LTTRReportsDrawer;
    /**
     * Added to the position for the row label. With fromNumber 1, position 0 reads "Test # 1".
     */
    private int fromNumber;

    public TTRReportsDrawerAdaptor(Context context, List<ReadTagWIFIActivity.mTTR_Report> mLTTRReportsDrawer,int mfromNumber) {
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
        // Returns the position, not the report.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflated anew on each call with convertView unused. The expanded or collapsed state of
        // the details block lives only in this view instance, so a newly inflated row starts from
        // the layout's initial visibility.
        View rowView  = LayoutInflater.from(context).inflate(R.layout.activity_ttr_records_item,parent,false);
        //Get report from a position
        ReadTagWIFIActivity.mTTR_Report Item = LTTRReportsDrawer.get(position);

        TextView lvm_Id = rowView.findViewById(R.id.lvm_Id);
        TextView lvm_name = rowView.findViewById(R.id.lvm_name);
        TextView lvm_Serial = rowView.findViewById(R.id.lvm_Serial);
        TextView lvm_Loc = rowView.findViewById(R.id.lvm_Loc);
        TextView lvm_Time = rowView.findViewById(R.id.lvm_Time);
        TextView lvm_tap = rowView.findViewById(R.id.lvm_tap);
        TextView lvm_manufac = rowView.findViewById(R.id.lvm_manufac);
        TextView lvm_vector = rowView.findViewById(R.id.lvm_vector);
        TextView lvm_taps = rowView.findViewById(R.id.lvm_taps);


        TextView ap_con1 = rowView.findViewById(R.id.ap_con1);
        TextView ap_con2 = rowView.findViewById(R.id.ap_con2);
        TextView ap_con3 = rowView.findViewById(R.id.ap_con3);

        TextView read_con1 = rowView.findViewById(R.id.read_con1);
        TextView read_con2 = rowView.findViewById(R.id.read_con2);
        TextView read_con3 = rowView.findViewById(R.id.read_con3);

        TextView ap_volt1 = rowView.findViewById(R.id.ap_volt1);
        TextView ap_volt2 = rowView.findViewById(R.id.ap_volt2);
        TextView ap_volt3 = rowView.findViewById(R.id.ap_volt3);

        TextView read_vol1 = rowView.findViewById(R.id.read_vol1);
        TextView read_vol2 = rowView.findViewById(R.id.read_vol2);
        TextView read_vol3 = rowView.findViewById(R.id.read_vol3);

        TextView lv_ratio1 = rowView.findViewById(R.id.lv_ratio1);
        TextView lv_ratio2 = rowView.findViewById(R.id.lv_ratio2);
        TextView lv_ratio3 = rowView.findViewById(R.id.lv_ratio3);

        TextView lv_dev1 = rowView.findViewById(R.id.lv_dev1);
        TextView lv_dev2 = rowView.findViewById(R.id.lv_dev2);
        TextView lv_dev3 = rowView.findViewById(R.id.lv_dev3);


        TextView lvm_chksum = rowView.findViewById(R.id.lvm_checksum1);
        TextView lvm_chksum2 = rowView.findViewById(R.id.lvm_checksum2);


        TextView lv_i1  = rowView.findViewById(R.id.lv_i1);
        TextView lv_i2  = rowView.findViewById(R.id.lv_i2);
        TextView lv_i3  = rowView.findViewById(R.id.lv_i3);

        TextView lv_p1  = rowView.findViewById(R.id.lv_p1);
        TextView lv_p2  = rowView.findViewById(R.id.lv_p2);
        TextView lv_p3  = rowView.findViewById(R.id.lv_p3);



        TextView lv_mbb1  = rowView.findViewById(R.id.lv_mbb1);
        TextView lv_mbb2  = rowView.findViewById(R.id.lv_mbb2);
        TextView lv_mbb3  = rowView.findViewById(R.id.lv_mbb3);

        // Declared final so the click listener below can capture it. Each row's listener toggles
        // only its own details block.
        final LinearLayout Llviwmd = rowView.findViewById(R.id.Llviwmd);

        lvm_Id.setText("Test # " + String.valueOf(fromNumber + position));

        // Joins the six date-time fields as year/month/day hour:minute:second with a trailing
        // space. No padding is added, so each part appears exactly as stored on the report.
        lvm_Time.setText(Item.year + "/" + Item.month + "/" + Item.day + " " + Item.hour + ":" + Item.minute + ":" + Item.second+" ");


        // connections1 to 3 fill the ap_con column and connections4 to 6 fill the read_con column,
        // so the six values split three per group.
        ap_con1.setText(Item.connections1);
        ap_con2.setText(Item.connections2);
        ap_con3.setText(Item.connections3);

        read_con1.setText(Item.connections4);
        read_con2.setText(Item.connections5);
        read_con3.setText(Item.connections6);

        ap_volt1.setText(Item.hv_applied_v1);
        ap_volt2.setText(Item.hv_applied_v2);
        ap_volt3.setText(Item.hv_applied_v3);

        read_vol1.setText(Item.lv_measured_v1);
        read_vol2.setText(Item.lv_measured_v2);
        read_vol3.setText(Item.lv_measured_v3);


        lvm_name.setText(Item.name);
        // The ratio column shows t_ratio1 to 3 only when ratio_type equals the Integer 1, and any
        // other value selects v_ratio1 to 3. A null ratio_type makes this call throw
        // NullPointerException.
        if (Item.ratio_type.equals(1)){
            lv_ratio1.setText(Item.t_ratio1);
            lv_ratio2.setText(Item.t_ratio2);
            lv_ratio3.setText(Item.t_ratio3);
        }
        else {
            lv_ratio1.setText(Item.v_ratio1);
            lv_ratio2.setText(Item.v_ratio2);
            lv_ratio3.setText(Item.v_ratio3);
        }

        lv_dev1.setText(Item.dev1);
        lv_dev2.setText(Item.dev2);
        lv_dev3.setText(Item.dev3);

        lvm_Loc.setText(Item.location);
        lvm_tap.setText(Item.tested_tap);
        lvm_Serial.setText(Item.serial);

        lvm_vector.setText(Item.vector);
        lvm_taps.setText(Item.taps);

        lvm_manufac.setText(Item.manufacturer);

        // Currents go through String.valueOf, while the angles just below are passed to setText as
        // they are.
        lv_i1.setText(String.valueOf(Item.current1));
        lv_i2.setText(String.valueOf(Item.current2));
        lv_i3.setText(String.valueOf(Item.current3));

        lv_p1.setText(Item.angle1);
        lv_p2.setText(Item.angle2);
        lv_p3.setText(Item.angle3);


        // Each phase's continuity code goes through Get_MBB, so the column shows OFF, OK or FAIL
        // rather than the raw code.
        lv_mbb1.setText(String.valueOf(Get_MBB(Item.mbb_tested,Item.coninuity1)));
        lv_mbb2.setText(String.valueOf(Get_MBB(Item.mbb_tested,Item.coninuity2)));
        lv_mbb3.setText(String.valueOf(Get_MBB(Item.mbb_tested,Item.coninuity3)));

        // Position 0 takes colorListviewAlternative, position 1 takes colorListview, and the
        // pattern continues down the list.
        if (position % 2==1){
            //ODD Row
            rowView.setBackgroundResource(R.color.colorListview);
        } else{
            //EVEN Row
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }

        // Click Event handler Show/Hide more details
        final TextView btnShowMore = rowView.findViewById(R.id.btnShowMore);
        btnShowMore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The current visibility decides the action. A VISIBLE block becomes GONE, and
                // anything else, GONE or INVISIBLE, becomes VISIBLE, with the button label
                // switched to match.
                if (Llviwmd.getVisibility()==View.VISIBLE){
                    //Hide more details
                    Llviwmd.setVisibility(View.GONE);
                    //Change the button to "Show more"
                    btnShowMore.setText("...نمایش بیشتر");
                }
                else {
                    //show more details
                    Llviwmd.setVisibility(View.VISIBLE);
                    //Change the button to "Show less"
                    btnShowMore.setText("...نمایش کمتر");
                }
            }
        });

        return rowView;
    }

    // Function to convert a coninuity value to meaningful information
    public String Get_MBB(String mbb_tested,String coninuity){
        // Only "0" and "1" have their own labels, and every other code yields "FAIL". A null
        // coninuity throws NullPointerException because equals is called on it.
        if (coninuity.equals("0"))return "OFF";
        else if (coninuity.equals("1"))return "OK";
        else return "FAIL";
    }
}
