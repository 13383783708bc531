package com.evtetia.simaad.WR10_App.serviceS;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

public class GlobalApplication extends Application {

    private boolean inForeground=true;

    private int resumed;
    private int paused;

    public void onActivityResumed(Activity activity) {
        ++resumed;
        // Reads the flag as of the last foregroundOrBackground call, which these callbacks never
        // make.
        if(!inForeground){
            Toast.makeText(getApplicationContext(),"tessttttttttt",Toast.LENGTH_SHORT).show();

        }
    }

    public void onActivityPaused(Activity activity) {
        ++paused;

    }

    // Updates the foreground state from the resume/pause counters
    public void foregroundOrBackground(){

        // Background once every resume has a matching pause; each branch fires only on a state
        // change.
        if (paused>=resumed && inForeground==true) {
            inForeground=false;

        } else if (resumed>paused && inForeground==false) {

            inForeground=true;


        }

    }


}
