/*
 * Sets up the Sugar ORM context, then counts activity resumes and pauses and compares the two
 * counts on each resume and stop to track whether the app is in the foreground, showing a short
 * toast when a resume brings the app back.
 */
package com.evtetia.simaad.WR10_App.serviceS;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.orm.SugarContext;

public class GlobalApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts true, so no toast shows until a stop has first found pauses caught up with resumes.
     */
    private boolean inForeground=true;

    private int resumed;
    private int paused;

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    public void onActivityResumed(Activity activity) {
        ++resumed;
        // This is read before the recompute, so the toast fires on the returning resume: with 1
        // resume and 1 pause, the next resume makes 2 against 1.
        if(!inForeground){
            Toast.makeText(getApplicationContext(),"tessttttttttt",Toast.LENGTH_SHORT).show();

        }
        foregroundOrBackground();
    }

    public void onActivityPaused(Activity activity) {
        ++paused;

    }

    // A screen stops only after the next one resumed, so the counters are read here
    public void onActivityStopped(Activity activity) {
        foregroundOrBackground();
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    // Updates the foreground state from the resume/pause counters
    public void foregroundOrBackground(){

        // With one screen opened then left, resumed 1 and paused 1 satisfy 1 >= 1, marking
        // background.
        if (paused>=resumed && inForeground==true) {
            inForeground=false;

        } else if (resumed>paused && inForeground==false) {

            inForeground=true;


        }

    }


}
