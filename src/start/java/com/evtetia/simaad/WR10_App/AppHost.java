/*
 * The app's start. Robolectric is its host here: this class plays the device and the person and
 * creates the app's real classes. The device has Wi-Fi on, the reader's access point in its scan
 * results and joined, location on with a GPS fix; the app's prefs sIP/sPort point at the stick
 * reader stand-in on 127.0.0.1. It launches MainActivity, taps the mode, makes the choices a person
 * makes on the reader's screen, idles the main looper while the app works, launches each screen
 * the app starts as Android would, and prints what the screens show. A form that opens is saved as
 * it is filled; with -Dmilk=VALUE, once the tags are read, "Register group values" is tapped and
 * VALUE typed for each entry. It stops when the stand-in (-Dstandin.pid) has exited, or after
 * -Dseconds, saves a PNG of the last screen in target/last-screen.png and presses Back.
 *
 *   mvn -q test -Dtest=AppHost -Dmode=Animal|Milk|Survey [-Dtype=TagChange] [-Dautomatic=true]
 *       [-Drepeat=true] [-Dmilk=VALUE] [-Dport=13000] [-Dstandin.pid=PID] [-Dseconds=120]
 */
package com.evtetia.simaad.WR10_App;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final String SSID = "WR10-1234567";

    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    Application app;
    String state = "", result = "";
    int toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        device(app, System.getProperty("port", "13000"));

        open(new Intent(app, MainActivity.class));
        String mode = System.getProperty("mode", "Animal");
        System.out.println("tap " + mode);
        top().findViewById(app.getResources().getIdentifier("btn_" + mode, "id", app.getPackageName())).performClick();
        follow();
        Activity readerScreen = top();
        if (System.getProperty("type") != null) {
            Spinner spinType = readerScreen.findViewById(R.id.spinType);
            for (int i = 0; i < spinType.getCount(); i++)
                if (spinType.getItemAtPosition(i).equals(System.getProperty("type")))
                    spinType.setSelection(i);
            System.out.println("choose type " + spinType.getSelectedItem());
        }
        choose(readerScreen, R.id.checkboxAutomatic, "automatic");
        choose(readerScreen, R.id.checkboxAutomaticRepeat, "repeat");

        Optional<ProcessHandle> standIn = Optional.ofNullable(System.getProperty("standin.pid"))
                .flatMap(pid -> ProcessHandle.of(Long.parseLong(pid)));
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 120);
        int after = 0;
        boolean group = System.getProperty("milk") == null;
        while (System.currentTimeMillis() < end && after < 30) {
            step();
            if (standIn.isPresent() && !standIn.get().isAlive()) {
                if (!group && screens.size() == 2) {
                    group = true;
                    System.out.println("tap Register group values");
                    readerScreen.findViewById(R.id.btn_RegGrupValue).performClick();
                }
                after++;
            }
        }
        saveScreen();
        if (top() == readerScreen) {
            System.out.println("press Back");
            readerScreen.onBackPressed();
            follow();
        }
    }

    // The device: Wi-Fi on with the reader's access point scanned and joined, location on with a GPS
    // fix, and the app's prefs pointing the reader at the stand-in on 127.0.0.1
    static void device(Application app, String port) {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        ScanResult reader = new ScanResult();
        reader.setWifiSsid(WifiSsid.fromBytes(SSID.getBytes(StandardCharsets.UTF_8)));
        reader.BSSID = "02:00:00:00:00:01";
        shadowOf(wifi).setScanResults(Collections.singletonList(reader));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(joined);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("com.evtetia.simaad", Context.MODE_PRIVATE).edit()
                .putString("sIP", "127.0.0.1").putString("sPort", port).apply();
    }

    void choose(Activity screen, int id, String option) {
        if (Boolean.getBoolean(option)) {
            System.out.println("check " + option);
            ((CheckBox) screen.findViewById(id)).performClick();
        }
    }

    Activity top() {
        return screens.peek().get();
    }

    // One tenth of a second of the device: the main looper runs, screens open and close
    void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        toast();
        follow();
        Activity reader = screens.stream().map(ActivityController::get)
                .filter(a -> a instanceof StickReaderWIFIActivity).findFirst().orElse(null);
        if (reader != null) {
            String s = ((TextView) reader.findViewById(R.id.TxtState)).getText().toString();
            if (!s.equals(state))
                System.out.println("state: " + (state = s));
            String r = ((TextView) reader.findViewById(R.id.TxtResult)).getText().toString();
            if (!r.equals(result)) {
                System.out.println("tags read: " + r.trim().replace("\n", ", "));
                result = r;
            }
        }
        toast();
    }

    void toast() {
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    // Starts the screens the app asked for and closes those that finished, as Android would
    void follow() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("opens outside the app: " + intent);
                continue;
            }
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            boolean below = screens.stream().anyMatch(c -> c.get().getClass() == screen);
            if (below && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                Deque<ActivityController<? extends Activity>> gone = new ArrayDeque<>();
                while (top().getClass() != screen)
                    gone.push(screens.pop().pause());
                screens.peek().newIntent(intent).restart().resume();
                gone.forEach(c -> c.stop().destroy());
                System.out.println("back to " + screen.getSimpleName());
            } else {
                open(intent);
            }
        }
        while (screens.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop().pause();
            screens.peek().restart().resume();
            done.stop().destroy();
            System.out.println("back to " + top().getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) throws Exception {
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null)
            below.pause();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.push(controller);
        if (below != null)
            below.stop();
        Bundle extras = intent.getExtras();
        System.out.println("screen opened: " + screen.getSimpleName()
                + (extras == null ? "" : " " + extras.toString().replace("Bundle", "")));
        shadowOf(Looper.getMainLooper()).idle();
        toast();
        show(controller.get().getWindow().getDecorView());
        if (controller.get() instanceof StickReaderWIFIActivity || controller.get() instanceof MainActivity)
            return;
        if (controller.get() instanceof MilkRecord && System.getProperty("milk") != null) {
            while (!controller.get().isFinishing()) {
                ((EditText) controller.get().findViewById(R.id.edt_mValue)).setText(System.getProperty("milk"));
                System.out.println("type milk value " + System.getProperty("milk") + " and save");
                controller.get().findViewById(R.id.btn_Save).performClick();
                toast();
                if (!controller.get().isFinishing())
                    show(controller.get().getWindow().getDecorView());
            }
            return;
        }
        System.out.println("tap Save");
        controller.get().findViewById(R.id.btn_Save).performClick();
        toast();
    }

    // Prints the texts a screen shows, by view id
    void show(View view) {
        if (view instanceof ViewGroup && !(view instanceof ListView))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                show(((ViewGroup) view).getChildAt(i));
        if (view instanceof TextView && !(view instanceof Button) && view.getId() != View.NO_ID
                && view.getVisibility() == View.VISIBLE)
            System.out.println("  " + app.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
    }

    void saveScreen() throws Exception {
        View view = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen: target/last-screen.png (" + top().getClass().getSimpleName() + ")");
    }
}
