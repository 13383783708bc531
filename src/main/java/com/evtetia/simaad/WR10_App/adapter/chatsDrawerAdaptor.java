/*
 * Shows a list of Chats messages in an Android AdapterView. getView fills one
 * activity_chat_message row per position with author, date-time and message text. Rows alternate
 * between two background colours by position.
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

public class chatsDrawerAdaptor extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, so edits made by the owner of the list appear after the adapter is
     * notified. A null list makes getCount throw.
     */
    private List<Chats> LChatsDrawer;


    public chatsDrawerAdaptor(Context context, List<Chats> LChatsDrawer) {

        this.context = context;
        this.LChatsDrawer = LChatsDrawer;
    }
    @Override
    public int getCount() {
        return this.LChatsDrawer.size();
    }

    @Override
    public Object getItem(int position) {
        // The boxed position comes back instead of the Chats element, so getItem gives no access
        // to message data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates without attaching to parent and ignores convertView, so every visible row is a
        // newly built view.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.activity_chat_message, parent  ,false);
        Chats chat = LChatsDrawer.get(position);

        TextView author = (TextView) rowView.findViewById(R.id.Txtauthor);
        TextView datetime = (TextView) rowView.findViewById(R.id.TxtDatetime);
        TextView message = (TextView) rowView.findViewById(R.id.Txtmessage);

        author.setText(chat.getAuthor());
        datetime.setText(chat.getDatetime());
        message.setText(chat.getMessage());
        // Even positions, starting at 0, use colorListviewAlternative and odd ones use
        // colorListview.
        if (position % 2 == 1) {
            rowView.setBackgroundResource(R.color.colorListview);
        } else {
            rowView.setBackgroundResource(R.color.colorListviewAlternative);
        }
        return rowView;
    }
}
