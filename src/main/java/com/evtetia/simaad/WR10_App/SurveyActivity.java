/*
 * Form that adds or edits one Survey row. With id "Add" the tag comes from the intent and the time
 * is stamped when the form opens; any other id loads that row and shows its values. Save creates
 * the record if needed, using farm, herd, device and user values from prefs and the current
 * position, then copies the form's tag, body number, status type and description, stores it and
 * closes.
 */
package com.evtetia.simaad.WR10_App;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetia.simaad.WR10_App.Model.Survey;
import com.evtetia.simaad.WR10_App.serviceS.GPSTracker;

import tools.PublicMethods;

public class SurveyActivity extends Activity {
    EditText edt_ErTag, edt_BodyNumber, edt_StatusType, edt_Description;
    TextView txt_sTime;
    /**
     * Null in add mode until the first save; a loaded survey keeps its stored time, farm, herd and
     * location.
     */
    Survey survey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        edt_ErTag = (EditText) findViewById(R.id.edt_ErTag);
        edt_BodyNumber = (EditText) findViewById(R.id.edt_BodyNumber);
        txt_sTime = (TextView) findViewById(R.id.txt_sTime);
        edt_StatusType = (EditText) findViewById(R.id.edt_StatusType);
        edt_Description = (EditText) findViewById(R.id.edt_Description);

        String id = getIntent().getStringExtra("id");
        // id must be present; a non-numeric id other than "Add" makes Long.valueOf throw.
        if (id.equals("Add")) {
            edt_ErTag.setText(getIntent().getStringExtra("ErTag"));
            // The displayed time is what gets stored, so the record carries the moment the form
            // opened, not when it was saved.
            txt_sTime.setText(PublicMethods.getDateShamsi() + " " + PublicMethods.getTime());
        } else {
            survey = Survey.findById(Survey.class, Long.valueOf(id));
            edt_ErTag.setText(survey.getErtag());
            edt_BodyNumber.setText(survey.getBodynumber());
            txt_sTime.setText(survey.getStime());
            edt_StatusType.setText(survey.getStatustype());
            edt_Description.setText(survey.getDescription());
        }

        findViewById(R.id.btn_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (survey == null) {
                    GPSTracker gps = new GPSTracker(getApplicationContext());
                    // Prefs are read only when a new record is built; an edit changes only the
                    // four form fields.
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                            "com.evtetia.simaad", MODE_PRIVATE);
                    // HeardCode is an int pref turned into text, so a missing code is stored as
                    // "0"; location is "lat,lon", or "0.0,0.0" without a fix.
                    survey = new Survey("", "", prefs.getString("FarmCode", ""), "" + prefs.getInt("HeardCode", 0),
                            prefs.getString("HeardName", ""), txt_sTime.getText().toString(), "", "",
                            prefs.getString("IMEI", ""), prefs.getString("User", ""), gps.getLatitude() + "," + gps.getLongitude());
                }
                survey.ertag = edt_ErTag.getText().toString();
                survey.bodynumber = edt_BodyNumber.getText().toString();
                survey.statustype = edt_StatusType.getText().toString();
                survey.description = edt_Description.getText().toString();
                survey.save();
                Toast.makeText(getApplicationContext(), getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
