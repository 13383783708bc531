/*
 * Form that adds or edits one Sheep row. With id "Add" the tag comes from the intent and the
 * state, city, section, town and village start from prefs; any other id is a row id whose record
 * fills the form. Save creates the record if needed, copies the eight fields into it, stores it
 * with Sugar ORM and closes the screen.
 */
package com.evtetia.simaad.WR10_App;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtetia.simaad.WR10_App.Model.Sheep;
import com.evtetia.simaad.WR10_App.serviceS.GPSTracker;

import tools.PublicMethods;

public class SheepActivity extends Activity {
    EditText edt_ErTag, edt_Brithweight, edt_Race, edt_State, edt_City, edt_Section, edt_Town, edt_Village;
    /**
     * Null in add mode until Save creates it; a loaded record keeps its own capture data when
     * edited.
     */
    Sheep sheep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheep);
        edt_ErTag = (EditText) findViewById(R.id.edt_ErTag);
        edt_Brithweight = (EditText) findViewById(R.id.edt_Brithweight);
        edt_Race = (EditText) findViewById(R.id.edt_Race);
        edt_State = (EditText) findViewById(R.id.edt_State);
        edt_City = (EditText) findViewById(R.id.edt_City);
        edt_Section = (EditText) findViewById(R.id.edt_Section);
        edt_Town = (EditText) findViewById(R.id.edt_Town);
        edt_Village = (EditText) findViewById(R.id.edt_Village);

        // final so the Save listener can read IMEI and User from it.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "com.evtetia.simaad", MODE_PRIVATE);
        String id = getIntent().getStringExtra("id");
        if (id.equals("Add")) {
            // The place fields start from values kept in prefs, so repeated entries for one area
            // need no retyping.
            edt_ErTag.setText(getIntent().getStringExtra("ErTag"));
            edt_State.setText(prefs.getString("State", ""));
            edt_City.setText(prefs.getString("City", ""));
            edt_Section.setText(prefs.getString("Section", ""));
            edt_Town.setText(prefs.getString("Town", ""));
            edt_Village.setText(prefs.getString("Village", ""));
        } else {
            // Long.valueOf throws on a non-numeric id, so any id other than "Add" must be a row
            // id.
            sheep = Sheep.findById(Sheep.class, Long.valueOf(id));
            edt_ErTag.setText(sheep.getErtag());
            edt_Brithweight.setText(sheep.getBrithweight());
            edt_Race.setText(sheep.getRace());
            edt_State.setText(sheep.getState());
            edt_City.setText(sheep.getCity());
            edt_Section.setText(sheep.getSection());
            edt_Town.setText(sheep.getTown());
            edt_Village.setText(sheep.getVillage());
        }

        findViewById(R.id.btn_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (sheep == null) {
                    // GPSTracker reports 0,0 when no position is known, giving "0.0,0.0".
                    GPSTracker gps = new GPSTracker(getApplicationContext());
                    String Location = gps.getLatitude() + "," + gps.getLongitude();
                    // Time and location are captured when Save is first tapped, not when the form
                    // opened.
                    String Time = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();
                    // Only imei, user, location and time get values here; the eight form fields
                    // are set just below and every other field stays blank.
                    sheep = new Sheep("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            prefs.getString("IMEI", ""), prefs.getString("User", ""), Location, Time,
                            "", "", "", "", "", "", "", "", "", "", "", "");
                }
                sheep.ertag = edt_ErTag.getText().toString();
                sheep.brithweight = edt_Brithweight.getText().toString();
                sheep.race = edt_Race.getText().toString();
                sheep.state = edt_State.getText().toString();
                sheep.city = edt_City.getText().toString();
                sheep.section = edt_Section.getText().toString();
                sheep.town = edt_Town.getText().toString();
                sheep.village = edt_Village.getText().toString();
                sheep.save();
                Toast.makeText(getApplicationContext(), getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT).show();
                // Closing after one save means a second tap cannot create a duplicate row.
                finish();
            }
        });
    }
}
