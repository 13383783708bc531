/*
 * Form for one milk record, chosen by its extras: a numeric id loads and edits that stored Milk
 * row; id "Add" with a tag starts a new record for that tag; id "Add" with an empty tag steps
 * through a group table kept in SharedPreferences under keys such as G_ErTag i and G_Value i, with
 * CurrentIndex as the entry count. Save stores the row and, in group mode, writes the values back
 * into the table and moves to the next entry.
 */
package com.evtetia.simaad.WR10_App;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetia.simaad.WR10_App.Model.Milk;
import com.evtetia.simaad.WR10_App.serviceS.GPSTracker;

import tools.PublicMethods;

public class MilkRecord extends Activity {
    EditText edt_ErTag, edt_BodyNumber, edt_mTurn, edt_mValue, edt_MUnit, edt_FatPercent, edt_ProteinPercent;
    TextView txt_mTime;
    /**
     * Null until the first save of a new record; a loaded record is updated in place by save.
     */
    Milk milk;
    SharedPreferences prefs;
    // The temporary group table's entry on the form, -1 for a single record
    int entry = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milk_record);
        edt_ErTag = (EditText) findViewById(R.id.edt_ErTag);
        edt_BodyNumber = (EditText) findViewById(R.id.edt_BodyNumber);
        txt_mTime = (TextView) findViewById(R.id.txt_mTime);
        edt_mTurn = (EditText) findViewById(R.id.edt_mTurn);
        edt_mValue = (EditText) findViewById(R.id.edt_mValue);
        edt_MUnit = (EditText) findViewById(R.id.edt_MUnit);
        edt_FatPercent = (EditText) findViewById(R.id.edt_FatPercent);
        edt_ProteinPercent = (EditText) findViewById(R.id.edt_ProteinPercent);

        prefs = getApplicationContext().getSharedPreferences("com.evtetia.simaad", MODE_PRIVATE);
        // id must be present; the ErTag extra is read only when id is "Add".
        String id = getIntent().getStringExtra("id");
        String ErTag = getIntent().getStringExtra("ErTag");
        if (!id.equals("Add")) {
            // Long.valueOf throws on a non-numeric id, so any id other than "Add" must be a row
            // id.
            milk = Milk.findById(Milk.class, Long.valueOf(id));
            edt_ErTag.setText(milk.getErtag());
            edt_BodyNumber.setText(milk.getBodynumber());
            txt_mTime.setText(milk.getMtime());
            edt_mTurn.setText(milk.getMturn());
            edt_mValue.setText(milk.getMvalue());
            edt_MUnit.setText(milk.getMunit());
            edt_FatPercent.setText(milk.getFatpercent());
            edt_ProteinPercent.setText(milk.getProteinpercent());
        } else if (ErTag.equals("")) {
            showNextEntry();
        } else {
            edt_ErTag.setText(ErTag);
            txt_mTime.setText(PublicMethods.getDateShamsi() + " " + PublicMethods.getTime());
        }

        findViewById(R.id.btn_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (milk == null) {
                    GPSTracker gps = new GPSTracker(getApplicationContext());
                    // Herd, farm, device and user values come from prefs at the first save;
                    // HeardCode is an int pref turned into text, so a missing one becomes "0". The
                    // time is whatever txt_mTime shows.
                    milk = new Milk("", "", "" + prefs.getInt("HeardCode", 0), prefs.getString("HeardName", ""),
                            prefs.getString("FarmCode", ""), txt_mTime.getText().toString(), "", "", "", "", "",
                            prefs.getString("IMEI", ""), prefs.getString("User", ""), gps.getLatitude() + "," + gps.getLongitude());
                }
                milk.ertag = edt_ErTag.getText().toString();
                milk.bodynumber = edt_BodyNumber.getText().toString();
                milk.mturn = edt_mTurn.getText().toString();
                milk.mvalue = edt_mValue.getText().toString();
                milk.munit = edt_MUnit.getText().toString();
                milk.fatpercent = edt_FatPercent.getText().toString();
                milk.proteinpercent = edt_ProteinPercent.getText().toString();
                milk.save();
                Toast.makeText(getApplicationContext(), getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT).show();
                // entry stays -1 for an edited record or a single tag, so those close after one
                // save.
                if (entry == -1) {
                    finish();
                    return;
                }
                // Writing G_Value marks the entry done for showNextEntry; a value left empty keeps
                // the entry empty, so it is shown again. Incomplete_count drops by one on each
                // save.
                prefs.edit().putString("G_Value" + entry, milk.mvalue)
                        .putString("G_FatPercent" + entry, milk.fatpercent)
                        .putString("G_ProteinPercent" + entry, milk.proteinpercent)
                        .putInt("Incomplete_count", prefs.getInt("Incomplete_count", 0) - 1).apply();
                // Clearing milk makes the next save create a new row instead of overwriting the
                // one just stored.
                milk = null;
                showNextEntry();
            }
        });
    }

    // Shows the first entry of the group table without a value; when none is left, empties the table and closes
    private void showNextEntry() {
        // Leaves entry on the first index whose G_Value is empty; e.g. with CurrentIndex 3 and
        // values stored for 0 and 1, entry becomes 2.
        int numberOfRecords = prefs.getInt("CurrentIndex", 0);
        for (entry = 0; entry < numberOfRecords; entry++) {
            if (prefs.getString("G_Value" + entry, "").equals("")) {
                edt_ErTag.setText(prefs.getString("G_ErTag" + entry, ""));
                edt_BodyNumber.setText(prefs.getString("G_BodyNumber" + entry, ""));
                txt_mTime.setText(prefs.getString("G_Time" + entry, ""));
                // Only value, fat and protein are cleared; turn and unit keep what was typed for
                // the previous entry.
                edt_mValue.setText("");
                edt_FatPercent.setText("");
                edt_ProteinPercent.setText("");
                return;
            }
        }
        // Resetting CurrentIndex to 0 makes the table count as empty; the G_ keys themselves stay
        // in prefs.
        prefs.edit().putInt("CurrentIndex", 0).apply();
        finish();
    }
}
