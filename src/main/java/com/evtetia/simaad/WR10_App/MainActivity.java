/*
 * Start screen whose three buttons each open StickReaderWIFIActivity, passing the mode name
 * (Animal, Milk or Survey) as the "id" extra.
 */
package com.evtetia.simaad.WR10_App;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_Animal).setOnClickListener(openReader("Animal"));
        findViewById(R.id.btn_Milk).setOnClickListener(openReader("Milk"));
        findViewById(R.id.btn_Survey).setOnClickListener(openReader("Survey"));
    }

    // Opens the stick reader in the given mode
    private View.OnClickListener openReader(final String idWorks) {
        // Each call builds its own listener; idWorks is final so the anonymous class can capture
        // it, and the new screen opens on top of this one, which stays in the back stack.
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent main_intent = new Intent(MainActivity.this, StickReaderWIFIActivity.class);
                main_intent.putExtra("id", idWorks);
                startActivity(main_intent);
            }
        };
    }
}
