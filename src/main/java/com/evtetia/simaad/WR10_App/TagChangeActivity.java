/*
 * Form that adds or edits one TagChange row. With id "Add" the old and new tags come from the
 * ErTagOld and ErTagNew extras and the time is stamped on opening; any other id loads that row.
 * Save creates the record with the shown time if needed, copies the four editable fields and
 * closes; no prefs or location are involved.
 */
package com.evtetia.simaad.WR10_App;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetia.simaad.WR10_App.Model.TagChange;

import tools.PublicMethods;

public class TagChangeActivity extends Activity {
    EditText edt_BodyNumber, edt_OlderTag, edt_NewerTag, edt_Description;
    TextView txt_tTime;
    TagChange tagChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_change);
        edt_BodyNumber = (EditText) findViewById(R.id.edt_BodyNumber);
        txt_tTime = (TextView) findViewById(R.id.txt_tTime);
        edt_OlderTag = (EditText) findViewById(R.id.edt_OlderTag);
        edt_NewerTag = (EditText) findViewById(R.id.edt_NewerTag);
        edt_Description = (EditText) findViewById(R.id.edt_Description);

        String id = getIntent().getStringExtra("id");
        if (id.equals("Add")) {
            // The body number starts empty in add mode and must be typed.
            edt_OlderTag.setText(getIntent().getStringExtra("ErTagOld"));
            edt_NewerTag.setText(getIntent().getStringExtra("ErTagNew"));
            txt_tTime.setText(PublicMethods.getDateShamsi() + " " + PublicMethods.getTime());
        } else {
            // Long.valueOf throws on a non-numeric id, so any id other than "Add" must be a row
            // id.
            tagChange = TagChange.findById(TagChange.class, Long.valueOf(id));
            edt_BodyNumber.setText(tagChange.getBodynumber());
            txt_tTime.setText(tagChange.getTtime());
            edt_OlderTag.setText(tagChange.getOldertag());
            edt_NewerTag.setText(tagChange.getNewertag());
            edt_Description.setText(tagChange.getDescription());
        }

        findViewById(R.id.btn_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (tagChange == null)
                    tagChange = new TagChange("", txt_tTime.getText().toString(), "", "", "");
                tagChange.bodynumber = edt_BodyNumber.getText().toString();
                tagChange.oldertag = edt_OlderTag.getText().toString();
                tagChange.newertag = edt_NewerTag.getText().toString();
                tagChange.description = edt_Description.getText().toString();
                tagChange.save();
                Toast.makeText(getApplicationContext(), getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
