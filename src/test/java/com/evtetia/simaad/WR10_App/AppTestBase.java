/*
 * Base class for the Robolectric tests: before each test it reserves a free local port, sets up
 * the app through AppHost.device with that port, and opens the shared preferences that the tests
 * read and change. reader starts the reader activity in a given mode, and waitFor polls the main
 * looper for conditions that depend on background threads.
 */
package com.evtetia.simaad.WR10_App;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

// The device of the app's start (AppHost.device), with the reader's prefs pointing at a free port here
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app;
    SharedPreferences prefs;
    int port;

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Binding to port 0 lets the system pick an unused port; try-with-resources closes it at
        // once, so a test can later bind its own server there.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        AppHost.device(app, String.valueOf(port));
        prefs = app.getSharedPreferences("com.evtetia.simaad", Context.MODE_PRIVATE);
    }

    ActivityController<StickReaderWIFIActivity> reader(String mode) {
        ActivityController<StickReaderWIFIActivity> controller = Robolectric.buildActivity(StickReaderWIFIActivity.class,
                new Intent(app, StickReaderWIFIActivity.class).putExtra("id", mode)).setup();
        // Runs the tasks that resume posted to the main looper, so the screen has settled when the
        // controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // Runs the main looper, without moving its clock, until the condition holds or 20 s have passed
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so callers hand this result to
        // assertTrue instead of relying on how the loop exited.
        return condition.getAsBoolean();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
