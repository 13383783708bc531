/*
 * Shows a list of Chats messages as rows inflated from activity_chat_message, with the author,
 * date-time and message text of each, and alternates the background colour by position. getCount
 * follows the size of the list given to the constructor.
 */
package com.evtetia.simaad.WR10_App.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Chats;
import com.evtetia.simaad.WR10_App.R;

import java.util.List;

public class SR10NetworksDrawerAdaptor extends BaseAdapter {

    private Context context;
    private List<Chats> LChatsDrawer;

    public SR10NetworksDrawerAdaptor(Context context, List<Chats> mLChatsDrawer) {
        this.context= context;
        LChatsDrawer = mLChatsDrawer;
    }


    @Override
    public int getCount() {
        return LChatsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the Chats object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row and ignores convertView, so the three texts and the
        // background are always set from this position's message.
        View rowView  = LayoutInflater.from(context).inflate(R.layout.activity_chat_message,parent,false);
        //Get message from a position
        Chats Item = LChatsDrawer.get(position);

        TextView Txtauthor  = rowView.findViewById(R.id.Txtauthor);
        TextView TxtDatetime  = rowView.findViewById(R.id.TxtDatetime);
        TextView Txtmessage  = rowView.findViewById(R.id.Txtmessage);


        Txtauthor.setText(Item.getAuthor());
        TxtDatetime.setText(Item.getDatetime());
        Txtmessage.setText(Item.getMessage());

        // Even positions, starting at 0, take colorListviewAlternative.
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
