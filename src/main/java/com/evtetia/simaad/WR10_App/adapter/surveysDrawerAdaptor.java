/*
 * Shows a list of Survey records in an Android AdapterView. Row count comes from the list size.
 * Each getView call builds an activity_surveys_item row showing ear tag, body number, survey time,
 * status type and description, with an alternating background.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Survey;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class surveysDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * Kept by reference to the caller's list, never copied; null here makes getCount throw.
     */
    private List<Survey> LSurveysDrawer;


    public surveysDrawerAdaptor(Context context, List<Survey> LSurveysDrawer) {

        this.context = context;
        this.LSurveysDrawer = LSurveysDrawer;
    }
    @Override
    public int getCount() {
        return this.LSurveysDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is returned instead of the Survey, so the item cannot be read through this
        // method.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row without attaching it to parent, and convertView is never
        // reused.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_surveys_item, parent  ,false);
        Survey survey = LSurveysDrawer.get(position);
        TextView lvs_ErTag = (TextView) rowView.findViewById(R.id.lvs_ErTag);
        TextView lvs_BodyNumber = (TextView) rowView.findViewById(R.id.lvs_BodyNumber);
        TextView lvs_sTime = (TextView) rowView.findViewById(R.id.lvs_sTime);
        TextView lvs_StatusType = (TextView) rowView.findViewById(R.id.lvs_StatusType);
        TextView lvs_Description = (TextView) rowView.findViewById(R.id.lvs_Description);

        lvs_ErTag.setText(survey.getErtag());
        lvs_BodyNumber.setText(survey.getBodynumber());
        lvs_sTime.setText(survey.getStime());
        // String.valueOf makes the status type text, so setText shows it rather than treating a
        // number as a string resource id.
        lvs_StatusType.setText(String.valueOf(survey.getStatustype()));
        lvs_Description.setText(survey.getDescription());

        // Odd positions take colorListview; even ones, starting at 0, take
        // colorListviewAlternative.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }
        return rowView;
    }
}
