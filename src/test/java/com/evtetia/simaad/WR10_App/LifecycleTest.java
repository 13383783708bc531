/*
 * Checks how the launcher and the reader activity behave across the Android lifecycle: which mode
 * the launcher passes on, when the application shows its return toast, what back does, and how
 * start, stop and resume change the reader's preference flag, socket and language. connectedReader
 * binds a local server on the shared port before pressing read, so the reader's connection lands
 * on a socket the test can accept and inspect.
 */
package com.evtetia.simaad.WR10_App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class LifecycleTest extends AppTestBase {

    @Test
    public void theLauncherOpensTheReaderInTheModeTapped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_Animal, R.id.btn_Milk, R.id.btn_Survey};
        for (int mode = 0; mode < buttons.length; mode++) {
            // The button index doubles as the expected spinner position: Animal 0, Milk 1, Survey
            // 2.
            main.findViewById(buttons[mode]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each loop pass sees
            // only the intent of its own click.
            Intent intent = shadowOf(app).getNextStartedActivity();
            StickReaderWIFIActivity reader = Robolectric.buildActivity(StickReaderWIFIActivity.class, intent).setup().get();
            assertEquals(mode, ((Spinner) reader.findViewById(R.id.spinType)).getSelectedItemPosition());
        }
    }

    @Test
    public void theApplicationToastsOnlyWhenTheAppComesBackFromTheBackground() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.pause();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // first stops while second is resumed, so at no point in this sequence are all activities
        // stopped, and no toast may appear.
        first.stop();
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        assertFalse(ShadowToast.showedToast("tessttttttttt"));

        // Now first stops with second already destroyed, leaving nothing started, so restarting it
        // counts as a return from the background.
        first.pause().stop();
        first.restart().resume();
        assertTrue(ShadowToast.showedToast("tessttttttttt"));
    }

    @Test
    public void backOpensMainActivityOnTop() {
        reader("Animal").get().onBackPressed();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("WIFI", main.getStringExtra("FromActivity"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    ServerSocket connectedReader(StickReaderWIFIActivity reader) throws Exception {
        // Bound to loopback on the base class's port before read is pressed; the 5 second timeout
        // makes accept throw instead of blocking the test forever.
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        ListView list = reader.findViewById(R.id.Wifi_Sr10_Net);
        // Gives the network list one reader entry before read is pressed, as the tests in
        // ReaderTest also do.
        list.setAdapter(new ArrayAdapter<String>(app, R.layout.list_item, R.id.label, new String[]{"WR10-1234567"}));
        reader.findViewById(R.id.btn_ReadSocket).performClick();
        return server;
    }

    @Test
    public void startAndStopMarkTheReaderActiveAndStopClosesTheSocket() throws Exception {
        ActivityController<StickReaderWIFIActivity> controller = reader("Animal");
        assertEquals("Active", prefs.getString("WifiActiv", ""));
        try (ServerSocket server = connectedReader(controller.get()); Socket connection = server.accept()) {
            controller.pause().stop();
            assertEquals("NoActive", prefs.getString("WifiActiv", ""));
            // A read of -1 means the reader's side closed the connection when the activity
            // stopped.
            assertEquals(-1, connection.getInputStream().read());
        }
    }

    @Test
    public void resumeAppliesTheLanguageAndReconnectsAfterATagWasRead() throws Exception {
        prefs.edit().putString("sLanguage", "en").apply();
        ActivityController<StickReaderWIFIActivity> controller = reader("Animal");
        // The language preference is applied as the activity comes up, which changes the default
        // locale seen here.
        assertEquals("en", Locale.getDefault().getLanguage());
        try (ServerSocket server = connectedReader(controller.get()); Socket connection = server.accept()) {
            OutputStream out = connection.getOutputStream();
            // One frame carrying a tag; the state text switching to StickReaderWifi_6 shows that
            // it was read.
            out.write("!12345?".getBytes(StandardCharsets.UTF_8));
            assertTrue(waitFor(() -> text(controller.get(), R.id.TxtState).equals(app.getString(R.string.StickReaderWifi_6))));

            controller.pause().stop();
            // After stop and restart the reader must connect again on its own, so accept returns a
            // new connection and the state goes back to StickReaderWifi_1.
            controller.restart().resume();
            server.accept().close();
            assertEquals(app.getString(R.string.StickReaderWifi_1), text(controller.get(), R.id.TxtState));
        }
    }
}
