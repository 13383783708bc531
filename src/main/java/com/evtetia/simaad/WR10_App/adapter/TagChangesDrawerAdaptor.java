/*
 * Lists TagChange records as rows of activity_tag_changes_item, showing the body number, time,
 * older and newer tag and description of each, with alternating row colours. The row count follows
 * the list handed to the constructor.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.TagChange;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class TagChangesDrawerAdaptor extends BaseAdapter {

    private Context context;
    private List<TagChange> LTagChangesDrawer;

    public TagChangesDrawerAdaptor(Context context, List<TagChange> mLTagChangesDrawer) {
        this.context= context;
        LTagChangesDrawer = mLTagChangesDrawer;
    }


    @Override
    public int getCount() {
        return LTagChangesDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TagChange.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so every field and the
        // background are set from scratch for this position.
        View rowView  = LayoutInflater.from(context).inflate(R.layout.activity_tag_changes_item,parent,false);
        //Get tag change from a position
        TagChange Item = LTagChangesDrawer.get(position);

        //Connect to the views of the layout activity_tag_changes_item
        TextView lvtc_BodyNumber= rowView.findViewById(R.id.lvtc_BodyNumber);
        TextView lvtc_ttime  = rowView.findViewById(R.id.lvtc_ttime);
        TextView lvtc_oldertag = rowView.findViewById(R.id.lvtc_oldertag);
        TextView lvtc_newertag  = rowView.findViewById(R.id.lvtc_newertag);
        TextView lvtc_Description = rowView.findViewById(R.id.lvtc_Description);

        //set the values of the TextViews
        lvtc_BodyNumber.setText(Item.getBodynumber());
        lvtc_ttime.setText(Item.getTtime());
        lvtc_oldertag.setText(Item.getOldertag());
        // Only the newer tag goes through String.valueOf, while the other getters are passed to
        // setText directly.
        lvtc_newertag.setText(String.valueOf(Item.getNewertag()));
        lvtc_Description.setText(Item.getDescription());

        // Position 0 gets colorListviewAlternative and position 1 colorListview.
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
