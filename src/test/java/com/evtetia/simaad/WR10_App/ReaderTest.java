/*
 * Runs the reader activity against real loopback sockets on the base class's port, either a bare
 * ServerSocket from readerDevice or the StickReaderStandIn server started on a thread by standIn.
 * listed fills the network list as a scan would, and joined reads back the Wi-Fi configuration the
 * activity last enabled through the shadow WifiManager. Each test then drives read, close, item
 * clicks or the location-settings result, and checks the state text, the shown tags and the socket
 * ends.
 */
package com.evtetia.simaad.WR10_App;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StickReaderStandIn;

public class ReaderTest extends AppTestBase {

    ServerSocket readerDevice() throws Exception {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        // Without a timeout, a test whose reader never connects would block in accept; with 5
        // seconds it throws instead.
        server.setSoTimeout(5000);
        return server;
    }

    // As the scan lists the reader's access point
    ListView listed(StickReaderWIFIActivity reader, String ssid) {
        ListView list = reader.findViewById(R.id.Wifi_Sr10_Net);
        list.setAdapter(new ArrayAdapter<String>(app, R.layout.list_item, R.id.label, new String[]{ssid}));
        // populateItems makes the ListView create its child views, which performItemClick needs.
        shadowOf(list).populateItems();
        return list;
    }

    WifiConfiguration joined() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // getLastEnabledNetwork returns a pair whose first element is the network id used to look
        // up the configuration.
        return shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
    }

    boolean stateIs(StickReaderWIFIActivity reader, int state) {
        return text(reader, R.id.TxtState).equals(reader.getString(state));
    }

    // The stick reader stand-in, serving one connection at a time as the reader does
    Thread standIn(String... tags) throws InterruptedException {
        String[] args = new String[tags.length + 1];
        // StickReaderStandIn.main takes the port first and the tags after it, so the tags are
        // copied in from index 1.
        args[0] = String.valueOf(port);
        System.arraycopy(tags, 0, args, 1, tags.length);
        Thread standIn = new Thread(() -> {
            try {
                StickReaderStandIn.main(args);
            } catch (Exception e) {
                // A failure ends only this thread; the test notices it through its own waits, not
                // through this exception.
                throw new RuntimeException(e);
            }
        });
        standIn.start();
        // Gives the server half a second to bind its port before the activity tries to connect.
        Thread.sleep(500);
        return standIn;
    }

    @Test
    public void refreshOnFirstLayoutListsTheReaderJoinsItAndReads() throws Exception {
        standIn("12345");
        StickReaderWIFIActivity reader = reader("Animal").get();
        long start = System.nanoTime();
        // idleFor advances the looper clock by 2 seconds; the wall-clock check below only passes
        // if the scan's waiting does not block the main thread.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the scan's waits keep off the UI thread", System.nanoTime() - start < 5_000_000_000L);

        // commThread being set shows that a reading thread exists, not just the connected state
        // text.
        assertTrue(waitFor(() -> stateIs(reader, R.string.StickReaderWifi_1) && reader.commThread != null));
        ListView list = reader.findViewById(R.id.Wifi_Sr10_Net);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("WR10-1234567", list.getAdapter().getItem(0));
        assertEquals("\"WR10-1234567\"", joined().SSID);
        // The expected key repeats digits two to five of the SSID's number, 2345 twice here and
        // 6543 twice for WR10-7654321 below.
        assertEquals("\"23452345\"", joined().preSharedKey);
        assertTrue(reader.clientSocket.isConnected() && !reader.clientSocket.isClosed());
        // no socket of the first layout's and the resume's refresh is left open unread
        assertTrue(waitFor(() -> text(reader, R.id.TxtResult).equals("000000000012345\n")));
    }

    @Test
    public void tappingAListedReaderJoinsItThenReads() throws Exception {
        try (ServerSocket server = readerDevice()) {
            StickReaderWIFIActivity reader = reader("Animal").get();
            shadowOf(listed(reader, "WR10-7654321")).performItemClick(0);

            assertEquals("\"WR10-7654321\"", joined().SSID);
            assertEquals("\"65436543\"", joined().preSharedKey);
            assertTrue(stateIs(reader, R.string.StickReaderWifi_1));
            // Accepting a connection shows that the click also started a read against the tapped
            // reader.
            server.accept().close();
        }
    }

    @Test
    public void readOpensTheSocketAndCloseClosesIt() throws Exception {
        try (ServerSocket server = readerDevice()) {
            StickReaderWIFIActivity reader = reader("Animal").get();
            listed(reader, "WR10-1234567");
            reader.findViewById(R.id.btn_ReadSocket).performClick();
            assertTrue(stateIs(reader, R.string.StickReaderWifi_1));

            try (Socket connection = server.accept()) {
                reader.findViewById(R.id.btn_CloseSocket).performClick();
                assertTrue(stateIs(reader, R.string.StickReaderWifi_3));
                // -1 means the reader closed its end when close was pressed.
                assertEquals(-1, connection.getInputStream().read());
            }
        }
    }

    @Test
    public void readWithNoReaderListeningShowsTheError() throws Exception {
        StickReaderWIFIActivity reader = reader("Animal").get();
        listed(reader, "WR10-1234567");
        reader.findViewById(R.id.btn_ReadSocket).performClick();

        // Nothing is bound on the port, so the connect fails and the exception text is shown in
        // the state view.
        assertTrue(text(reader, R.id.TxtState).startsWith("IOException  : Connection refused"));
    }

    @Test
    public void framesAreShownPaddedOrCutTo15DigitsAndAcknowledged() throws Exception {
        // A five-digit tag and a sixteen-digit tag cover both sides of the 15-digit rule: 12345 is
        // left-padded with zeros and the sixteen-digit tag loses its last digit.
        Thread standIn = standIn("12345", "9820001234567890");
        StickReaderWIFIActivity reader = reader("Survey").get();
        listed(reader, "WR10-1234567");
        reader.findViewById(R.id.btn_ReadSocket).performClick();

        assertTrue(waitFor(() -> text(reader, R.id.TxtResult).equals("000000000012345\n982000123456789\n")));
        assertTrue(stateIs(reader, R.string.StickReaderWifi_6));
        // The assertion below takes the thread ending within 5 seconds as every frame having been
        // answered.
        standIn.join(5000);
        assertTrue("every frame answered RECIVE OK!", !standIn.isAlive());
    }

    @Test
    public void locationOffStartsTheResolutionAndItsResultRunsTheScan() throws Exception {
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        StickReaderWIFIActivity reader = reader("Animal").get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        ShadowActivity.IntentForResult resolution = shadowOf(reader).getNextStartedActivityForResult();
        // Request code 500 and the location source settings action identify the resolution started
        // when location is off; until its result arrives, no scan fills the list.
        assertEquals(500, resolution.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, resolution.intent.getAction());
        ListView list = reader.findViewById(R.id.Wifi_Sr10_Net);
        assertEquals(null, list.getAdapter());

        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // Location is enabled before the result is delivered, so the scan that the result starts
        // can go ahead.
        shadowOf(reader).receiveResult(resolution.intent, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> list.getAdapter() != null));
        assertEquals("WR10-1234567", list.getAdapter().getItem(0));
        // the scan ends by reading, here from no reader
        assertTrue(waitFor(() -> text(reader, R.id.TxtState).startsWith("IOException")));
    }

    @Test
    public void readingAgainReplacesTheConnectionAndReadsFromTheNewOne() throws Exception {
        try (ServerSocket server = readerDevice()) {
            StickReaderWIFIActivity reader = reader("Survey").get();
            listed(reader, "WR10-1234567");
            List<Socket> connections = new ArrayList<>();
            // Earlier connections stay open through later rounds, so each round checks that the
            // tag comes from the newest socket and not from one the reader left behind.
            for (int round = 1; round <= 3; round++) {
                reader.findViewById(R.id.btn_ReadSocket).performClick();
                Socket connection = server.accept();
                connections.add(connection);
                // Gives the reader time to begin reading the new connection before the frame
                // arrives.
                Thread.sleep(200);
                connection.getOutputStream().write(("!" + round + "?").getBytes(StandardCharsets.UTF_8));
                // Round n sends !n? and expects n left-padded to 15 digits, followed by a newline.
                String tag = "00000000000000" + round + "\n";
                assertTrue("read on connection " + round, waitFor(() -> text(reader, R.id.TxtResult).endsWith(tag)));
            }
            for (Socket connection : connections)
                connection.close();
        }
    }
}
