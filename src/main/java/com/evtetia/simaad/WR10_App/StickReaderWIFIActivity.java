/*
 * Connects the phone to a Wi-Fi tag reader whose network name starts with "WR", keeps a TCP socket
 * open to it, and turns each tag number it sends into an animal, milk, survey or tag-change entry.
 * The entry type is chosen by the mode spinner. A refresh runs a location-settings check; on
 * success scanDevices joins the first listed reader network off the UI thread, and
 * startTimerThread presses the read button, which opens the socket and starts CommunicationThread.
 * That thread acknowledges each packet and posts it through updateConversationHandler to
 * updateUIThread, which cuts the tag out of a "!…?" frame and hands it to AminReceveErTag. The
 * text of TxtState doubles as connection state: several methods compare it with the
 * StickReaderWifi strings to decide whether to close or reopen the socket, and shared preferences
 * named "com.evtetia.simaad" hold the host settings and a temporary milk table of G_-prefixed keys
 * indexed by CurrentIndex.
 */
package com.evtetia.simaad.WR10_App;

import CustomViews.ErTag;
import CustomViews.MyTextView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evtetia.simaad.WR10_App.Model.Milk;
import com.evtetia.simaad.WR10_App.Model.Sheep;
import com.evtetia.simaad.WR10_App.Model.Survey;
import com.evtetia.simaad.WR10_App.serviceS.GPSTracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Locale;

import tools.Ping;
import tools.PublicMethods;

/**
 * Declares the Google API client, location listener and settings-result callbacks, but their
 * bodies here are empty; all real work starts from the listeners wired in onCreate and from the
 * settings check that refresh triggers.
 */
public class StickReaderWIFIActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult> {
    /**
     * The activity itself, held in a final field so anonymous listeners, dialogs and dynamically
     * built views can use it as their context.
     */
    final Context context = this;
    /**
     * The activity's socket to the reader, shared by btnRead, btnClose, onStop and scanDevices;
     * each close path shuts input and output first and acts only when the socket reports itself
     * connected.
     */
    Socket clientSocket = null;
    /**
     * Default reader address, replaced by the "sIP" preference and restored whenever that
     * preference holds an empty string.
     */
    private String host_ip = "192.168.4.1";
    /**
     * Default TCP port, replaced by parsing the "sPort" preference, which is stored as a string.
     */
    private int host_port = 13000;
    /**
     * Size of the receive buffer; CommunicationThread asks for at most 20 bytes per read, so the
     * rest of the buffer stays zero.
     */
    private int buffer_len = 1024;
    /**
     * The current reader loop; it keeps its own reference to the socket it was built with,
     * separate from clientSocket.
     */
    CommunicationThread commThread;
    Thread serverThread = null;
    ProgressDialog progress;
    /**
     * Created in the read button handler on the UI thread, so runnables posted to it by
     * CommunicationThread run where views may be changed; it must exist before that thread
     * receives its first packet.
     */
    Handler updateConversationHandler;
    TextView text;
    TextView TxtState;
    Button btnRead;
    Button btnClose;
    Button btnRefresh;
    Button btn_test;
    Button btn_RegGrupValue;
    ListView list;
    private CheckBox checkboxAutomatic;
    private CheckBox checkboxAutomaticRepeat;
    private Spinner spinType;
    /**
     * Mirrors of the two check boxes, read by AminReceveErTag to choose between saving at once,
     * saving repeatedly, or opening an entry screen.
     */
    private boolean BoolcheckboxAutomatic = false;
    private boolean BoolcheckboxAutomaticRepeat = false;
    /**
     * Last value appended to the result text by the manual dialog; reset to an empty string
     * whenever an entry is refused.
     */
    String m_Text = "";
    /**
     * In-memory copy of the "CurrentIndex" preference, the next free slot in the temporary G_
     * table; it is re-read from preferences before each write so other writers are not
     * overwritten.
     */
    int CurrentIndex = 0;
    /**
     * Copy of the "Incomplete_count" preference, incremented together with CurrentIndex each time
     * a temporary row is written.
     */
    int Incomplete_count = 0;
    ProgressBar spinner;
    ProgressBar pgb;
    private RecyclerViewReadyCallback recyclerViewReadyCallback;
    /**
     * Set false when a location-settings check starts and true where a scan or the settings task
     * finishes.
     */
    boolean compeletedS = false;
    /**
     * Tag-change pairing state: the first tag of a pair is held in ErTagOld, the second in
     * ErTagNew, and both are cleared when a read arrives after a completed pair.
     */
    private String ErTagOld="";
    private String ErTagNew="";


    /**
     * Builds the screen, loads the host settings and wires the list, check box, spinner and button
     * listeners; the first scan is not started here but from the first global layout pass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before super.onCreate and setContentView create the
        // window content.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        // The "id" extra picks the starting mode; when absent it means Animal, and a value other
        // than Animal, Milk or Survey leaves the spinner at its layout default.
        String idWorks = getIntent().getStringExtra("id");
        if (idWorks == null) {
            idWorks = "Animal";
        }

        setContentView(R.layout.activity_stick_reader_wifi);
        list = (ListView) findViewById(R.id.Wifi_Sr10_Net);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.MyLiner_w);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        // Fires once after the first layout pass and unregisters itself at once so later layouts
        // do not start further scans. btnRefresh is assigned further down in onCreate, and layout
        // runs after onCreate returns, so the field is set by the time this runs.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // An adapter already present means a scan has filled the list, so no new refresh
                // is started.
                if (list.getAdapter() == null) {
                    btnRefresh.callOnClick();
                }
            }
        });

        // Selection only repaints rows: the visible rows are made transparent and the selected one
        // green; exceptions during the repaint are swallowed.
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                try {
                    for (int j = 0; j < parent.getChildCount(); j++)
                        parent.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
                    view.setBackgroundColor(Color.GREEN);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Tapping a network name joins it by hand and then connects: an open reader connection is
        // closed first, the network is added with the key from getPass, rows are repainted, and
        // after a two-second pause the read button opens the socket.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long id) {
                try {
                    // StickReaderWifi_1 is the text set once a socket is open, so a match means
                    // the current connection must be closed before switching networks.
                    if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_1))) {
                        btnClose.callOnClick();
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Rows come from R.layout.list_item and are used as TextViews whose text is
                    // the network name.
                    TextView item = (TextView) v;
                    String dev = item.getText().toString();
                    boolean Connected = true;


                    WifiManager wifiManager = (WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                    }


                    WifiConfiguration conf = new WifiConfiguration();

                    // WifiManager expects a plain-text SSID and pre-shared key wrapped in double
                    // quotes, so both values are quoted here.
                    conf.SSID = String.format("\"%s\"", dev);
                    // A name shorter than ten characters makes getPass throw; the outer catch then
                    // ends the click without any message.
                    String networkPass = getPass(dev);

                    conf.preSharedKey = String.format("\"%s\"", networkPass);

                    // addNetwork returns the new network id or -1; passing true to enableNetwork
                    // disables the other configured networks so the device moves to this one, and
                    // disconnect then reconnect forces the switch.
                    int netId = wifiManager.addNetwork(conf);
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(netId, true);
                    wifiManager.reconnect();

                    for (int j = 0; j < arg0.getChildCount(); j++)
                        arg0.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
                    v.setBackgroundColor(Color.GREEN);

                    if (Connected == false) {
                        v.setBackgroundColor(Color.RED);
                    } else {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Pressing read after the pause gives the device time to associate before
                        // the ping and socket connect in the read handler.
                        btnRead.callOnClick();
                    }
                } catch (Exception ex) {

                }

            }
        });


        text = (TextView) findViewById(R.id.TxtResult);
        TxtState = (TextView) findViewById(R.id.TxtState);
        mspinner = (ProgressBar) findViewById(R.id.progressBar);


        // The port is kept as a string because the preference stores it that way and getString
        // needs a string default.
        String host_port_Str = String.valueOf(host_port);
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                    "com.evtetia.simaad", MODE_PRIVATE);
            host_ip = prefs.getString("sIP", host_ip);
            host_port_Str = prefs.getString("sPort", host_port_Str);
            if (host_ip.equals("")) {
                host_ip = "192.168.4.1";
            }
            if (host_port == 0)
                host_port = 13000;
            // A non-numeric "sPort" throws NumberFormatException here; the catch keeps the
            // previous port and the thread-policy change below is then skipped.
            host_port = Integer.parseInt(host_port_Str);
            // permitAll lets the read button ping and open a Socket on the UI thread, where the
            // default StrictMode policy on these versions raises NetworkOnMainThreadException.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        } catch (Exception ex) {
        }

        checkboxAutomatic = (CheckBox) findViewById(R.id.checkboxAutomatic);
        // Keeps BoolcheckboxAutomatic equal to the box's checked state so tag handling can read it
        // from the UI thread without touching the view.
        checkboxAutomatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    BoolcheckboxAutomatic = true;
                else
                    BoolcheckboxAutomatic = false;
            }

        });

        checkboxAutomaticRepeat = (CheckBox) findViewById(R.id.checkboxAutomaticRepeat);
        // Keeps BoolcheckboxAutomaticRepeat equal to the second box's checked state for the same
        // reason.
        checkboxAutomaticRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    BoolcheckboxAutomaticRepeat = true;
                else
                    BoolcheckboxAutomaticRepeat = false;
            }

        });

        // Spinner positions 0 to 3 stand for Animal, Milk, Survey and TagChange, the same numbers
        // AminReceveErTag and updateUIThread compare with the selected item id.
        spinType = (Spinner) findViewById(R.id.spinType);
        spinType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Animal mode offers only the automatic box: checked saves new animals at once,
                // unchecked opens the animal form for each read.
                if (position == 0) { //Animal
                    btn_RegGrupValue.setVisibility(View.GONE);
                    btn_test.setVisibility(View.GONE);
                    checkboxAutomaticRepeat.setVisibility(View.GONE);
                    checkboxAutomatic.setVisibility(View.VISIBLE);
                } else if (position == 1) { //Milk
                    btn_RegGrupValue.setVisibility(View.VISIBLE);
                    btn_test.setVisibility(View.VISIBLE);
                    checkboxAutomaticRepeat.setVisibility(View.GONE);
                    checkboxAutomatic.setVisibility(View.GONE);
                } else if (position == 2) { //Survey
                    btn_RegGrupValue.setVisibility(View.GONE);
                    btn_test.setVisibility(View.GONE);
                    checkboxAutomaticRepeat.setVisibility(View.VISIBLE);
                    checkboxAutomatic.setVisibility(View.VISIBLE);
                } else if (position == 3) { //TagChange
                    btn_RegGrupValue.setVisibility(View.GONE);
                    btn_test.setVisibility(View.GONE);
                    checkboxAutomatic.setVisibility(View.GONE);
                    checkboxAutomaticRepeat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        btnRead = (Button) findViewById(R.id.btn_ReadSocket);
        btnClose = (Button) findViewById(R.id.btn_CloseSocket);
        btnRefresh = (Button) findViewById(R.id.btn_Refresh);
        btn_test = (Button) findViewById(R.id.btn_test);
        btn_RegGrupValue = (Button) findViewById(R.id.btn_RegGrupValue);
        // The button fields are assigned just above because the spinner listener sets their
        // visibility once a selection is made.
        if (idWorks.equals("Animal")) {
            spinType.setSelection(0, true);
        } else if (idWorks.equals("Milk")) {
            spinType.setSelection(1, true);
        } else if (idWorks.equals("Survey")) {
            spinType.setSelection(2, true);
        }

        // StickReaderWifi_4 is the starting state; the last step of scanDevices presses read when
        // it still finds this text.
        TxtState.setText(getString(R.string.StickReaderWifi_4));
        TxtState.setTextColor(Color.RED);


        // Opens the milk record screen in Add mode with an empty tag, for entering a group value
        // by hand.
        btn_RegGrupValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent main_intent = new Intent(StickReaderWIFIActivity.this, MilkRecord.class);
                main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                main_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                main_intent.putExtra("id", "Add");
                main_intent.putExtra("ErTag", "");
                main_intent.putExtra("FromActivity", "WIFI");
                startActivity(main_intent);
            }

        });

        // Manual entry into the temporary milk table: a dialog takes a body number or an ear tag
        // and stores a row like the ones written for Milk reads.
        btn_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "com.evtetia.simaad", MODE_PRIVATE);
                final int numberOfRecords = prefs.getInt("CurrentIndex", 0);
                // The temporary table holds at most 100 rows, so slots 0 to 99 are usable; at 100
                // the dialog is not opened.
                if (numberOfRecords >= 100) {
                    Toast.makeText(getApplicationContext(),
                            "تعداد رکوردهای جدول موقت نباید بیشتر از 100 باشد", Toast.LENGTH_SHORT)
                            .show();
                    m_Text = "";
                } else {
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    final ErTag erTagBox = new ErTag(context);
                    final EditText bodyNumberBox = new EditText(context);
                    bodyNumberBox.setInputType(InputType.TYPE_CLASS_PHONE);
                    bodyNumberBox.setEms(10);
                    bodyNumberBox.setGravity(Gravity.LEFT);
                    final LinearLayout layoutErTag = new LinearLayout(context);
                    layoutErTag.setOrientation(LinearLayout.HORIZONTAL);
                    final LinearLayout layoutBN = new LinearLayout(context);
                    layoutBN.setOrientation(LinearLayout.HORIZONTAL);

                    final MyTextView lblErt = new MyTextView(context);
                    lblErt.setText(R.string.ertag);
                    final MyTextView lblBn = new MyTextView(context);
                    lblBn.setText(R.string.bodynumber);

                    // Fixed pixel sizes and paddings lay the two label and input rows out inside
                    // the dialog.
                    bodyNumberBox.setWidth(470);
                    bodyNumberBox.setPadding(20, 0, 0, 20);

                    erTagBox.setPadding(0, 30, 10, 0);
                    lblErt.setPadding(0, 70, 20, 0);
                    lblBn.setPadding(70, 0, 0, 0);

                    layoutErTag.addView(lblErt);
                    layoutErTag.addView(erTagBox);
                    layoutBN.addView(lblBn);
                    layoutBN.addView(bodyNumberBox);

                    layoutBN.setPadding(0, 70, 20, 0);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.setMargins(5, 20, 2, 0);
                    layoutBN.setLayoutParams(ll);

                    layout.addView(layoutBN);
                    layout.addView(layoutErTag);


                    // Each focus change posts a request for the soft keyboard, so the request runs
                    // after the view is attached and can receive input.
                    bodyNumberBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            bodyNumberBox.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(bodyNumberBox, InputMethodManager.SHOW_IMPLICIT);
                                }
                            });
                        }
                    });
                    // Focus starts on the body number field, which triggers the keyboard request
                    // above.
                    bodyNumberBox.requestFocus();


                    // The negative button carries the OK label and saves; the positive button
                    // carries the Cancel label and only cancels. Both get null listeners here and
                    // real ones in onShow, so a refused entry leaves the dialog open.
                    final AlertDialog dialog = new AlertDialog.Builder(context)
                            .setView(layout)
                            .setTitle(R.string.Register_Manually)
                            .setNegativeButton(android.R.string.ok, null)
                            .setPositiveButton(android.R.string.cancel, null)
                            .setCancelable(false)
                            .create();

                    // The dialog buttons exist only once the dialog is shown, so their click
                    // handlers are attached in onShow.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                            Button button2 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            button2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                }


                            });


                            Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            button.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {

                                    String strBN = bodyNumberBox.getText().toString();
                                    String strER = erTagBox.GetErTag().toString();

                                    // An entry needs a body number or an ear tag of at least 15
                                    // characters; for example an empty body number with a
                                    // 12-character tag is refused with a toast and the dialog
                                    // stays open.
                                    if ((strBN == null || strBN.isEmpty()) && strER.length() < 15) {
                                        Toast.makeText(getApplicationContext(),
                                                "شماره بدن یا پلاک را وارد کنید", Toast.LENGTH_SHORT)
                                                .show();
                                        m_Text = "";
                                    } else {
                                        // get Current Date Shamsi
                                        String Time = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                                        // Counters are re-read at save time so rows written by tag
                                        // reads since the dialog opened are not overwritten.
                                        CurrentIndex = prefs.getInt("CurrentIndex", 0);
                                        Incomplete_count = prefs.getInt("Incomplete_count", 0);


                                        // A tag shorter than 15 characters means the body number
                                        // is the key, so duplicates are looked up among the stored
                                        // body numbers.
                                        if (strER.length() < 15) {

                                            // BodyNumber
                                            m_Text = strBN;
                                            String textToFind = strBN;
                                            if (numberOfRecords >= 100) {
                                                Toast.makeText(getApplicationContext(),
                                                        "تعداد رکوردهای جدول موقت نباید بیشتر از 100 باشد", Toast.LENGTH_SHORT)
                                                        .show();
                                                m_Text = "";
                                                return;
                                            } else {
                                                // The search covers the row count captured when the
                                                // dialog opened; with 3 rows it compares
                                                // G_BodyNumber0, G_BodyNumber1 and G_BodyNumber2,
                                                // and a match shows a toast and returns with the
                                                // dialog still open.
                                                for (Integer i = 0; i < numberOfRecords; i++) {
                                                    String BodyNumber = prefs.getString("G_BodyNumber" + i, "");
                                                    if (BodyNumber.equals(textToFind)) {
                                                        Toast.makeText(getApplicationContext(),
                                                                "شماره بدن قبلا ثبت شده است.\n" + textToFind, Toast.LENGTH_SHORT)
                                                                .show();
                                                        return;
                                                    }
                                                }
                                            }
                                        } else { // ErTag
                                            m_Text = strER;
                                            String textToFind = strER;

                                            // A full-length tag is the key, so it is compared with
                                            // G_ErTag0 up to the last captured row; a match
                                            // refuses the entry.
                                            for (Integer i = 0; i < numberOfRecords; i++) {
                                                String ErT = prefs.getString("G_ErTag" + i, "");
                                                if (ErT.equals(textToFind)) {
                                                    Toast.makeText(getApplicationContext(),
                                                            "شماره پلاک گوش قبلا ثبت شده است.\n" + textToFind, Toast.LENGTH_SHORT)
                                                            .show();
                                                    return;
                                                }
                                            }

                                        }

                                        // A row is six keys sharing one numeric suffix, with
                                        // value, fat and protein left empty; for CurrentIndex 4
                                        // the keys run from G_ErTag4 to G_ProteinPercent4, and
                                        // CurrentIndex then becomes 5.
                                        prefs.edit().putString("G_ErTag" + String.valueOf(CurrentIndex), strER).apply();
                                        prefs.edit().putString("G_Time" + String.valueOf(CurrentIndex), Time).apply();
                                        prefs.edit().putString("G_BodyNumber" + String.valueOf(CurrentIndex), strBN).apply();
                                        prefs.edit().putString("G_Value" + String.valueOf(CurrentIndex), "").apply();
                                        prefs.edit().putString("G_FatPercent" + String.valueOf(CurrentIndex), "").apply();
                                        prefs.edit().putString("G_ProteinPercent" + String.valueOf(CurrentIndex), "").apply();
                                        CurrentIndex++;
                                        Incomplete_count++;

                                        // The counters are stored after the row so the next entry,
                                        // manual or read, takes the following slot.
                                        prefs.edit().putInt("CurrentIndex", CurrentIndex).apply();
                                        prefs.edit().putInt("Incomplete_count", Incomplete_count).apply();


                                        // The accepted value is appended to the result text and
                                        // the scroller moved to its bottom so the newest line is
                                        // visible.
                                        text.setText(text.getText().toString()
                                                + m_Text + "\n");

                                        // Scroll down
                                        ScrollView mScrollView = (ScrollView) findViewById(R.id.SCROLLER_ID);
                                        mScrollView.smoothScrollTo(0, text.getBottom());

                                        // The dialog is dismissed only on a successful save; every
                                        // refusal above returns first.
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                    dialog.show();

                }

            }

        });


        // One progress dialog is built here and reused by every press of the refresh button.
        final ProgressDialog csprogress = new ProgressDialog(this);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                csprogress.setMessage("Loading...");
                csprogress.show();
                // After two seconds the location-settings check is issued and the dialog closes;
                // the check answers asynchronously, so the scan itself starts later from its
                // completion callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayLocationSettingsRequest(context);
                        csprogress.dismiss();
                    }
                }, 2000);
            }
        });

        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Without a listed reader network there is nothing to connect to, so the button
                // does nothing.
                if (list.getAdapter() == null) {
                    return;
                }

                // Created on the UI thread, so it is bound to the main looper and updateUIThread
                // runs there.
                updateConversationHandler = new Handler();
                try {
                    // A ping of up to 2000 ms comes first; any result other than 0 is treated as
                    // unreachable and shown as StickReaderWifi_2, a text scanDevices later treats
                    // as a reason to press read again.
                    int pingresult = Ping.pingHost(host_ip, 2000);
                    if (pingresult != 0) {
                        TxtState.setText(getString(R.string.StickReaderWifi_2));
                        TxtState.setTextColor(Color.RED);
                        return;
                    }
                    try {
                        // A previous connection is closed before the field is replaced; closing it
                        // makes the old reader thread's blocked read throw, so that thread shuts
                        // its socket and ends.
                        if (clientSocket != null)
                            if (clientSocket.isConnected()) {
                                clientSocket.shutdownInput();
                                clientSocket.shutdownOutput();
                                clientSocket.close();
                            }
                    } catch (IOException ex) {

                    }
                    // The Socket constructor connects before returning; a refused or failed
                    // connection throws IOException, which is shown in TxtState below.
                    clientSocket = new Socket(host_ip, host_port);
                    // The thread's constructor fetches the streams here on the UI thread; only the
                    // read loop runs on the new thread.
                    commThread = new CommunicationThread(clientSocket);
                    new Thread(commThread).start();
                    btnRead.setVisibility(View.GONE);
                    btnClose.setVisibility(View.VISIBLE);
                    // StickReaderWifi_1 in green marks an open connection for the click, scan and
                    // resume code that test this text.
                    TxtState.setText(getString(R.string.StickReaderWifi_1));
                    TxtState.setTextColor(Color.parseColor("#28943f"));
                } catch (IOException e) {
                    TxtState.setText("IOException  : " + e.getMessage());
                    TxtState.setTextColor(Color.RED);
                } catch (InterruptedException e) {
                    TxtState.setText("InterruptedException  : " + e.getMessage());
                    TxtState.setTextColor(Color.RED);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Like read, close does nothing while no reader network is listed.
                if (list.getAdapter() == null) {
                    return;
                }
                btnRead.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.GONE);
                try {
                    // Closing the socket makes the reader thread's blocked read throw, so that
                    // thread closes its own copy and ends.
                    if (clientSocket != null)
                        if (clientSocket.isConnected()) {
                            clientSocket.shutdownInput();
                            clientSocket.shutdownOutput();
                            clientSocket.close();
                        }
                } catch (IOException ex) {

                }
                // StickReaderWifi_3 marks a closed connection; the last step of scanDevices
                // presses read again when it finds this text.
                TxtState.setText(getString(R.string.StickReaderWifi_3));
                TxtState.setTextColor(Color.RED);
            }
        });

        TxtState.setText(getString(R.string.StickReaderWifi_4));

    }





    /**
     * Builds the network key by writing the characters at indices 6 to 9 of the name twice; for a
     * name "ABCDEFGHIJKL" that is "GHIJ", giving "GHIJGHIJ", and a name shorter than ten
     * characters throws StringIndexOutOfBoundsException.
     */
    public String getPass(String ssid) {
        String f = ssid.substring(6, 10) + ssid.substring(6, 10);
        return f;
    }


    /**
     * Returns the view for a list position: the on-screen child when visible, otherwise a new view
     * from the adapter that is not attached to the list. With first visible position 5 and 4
     * children, positions 5 to 8 are on screen, position 6 gives child 1 and position 2 gives a
     * detached view whose changes are not drawn.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    /**
     * Reads packets from one socket on its own thread and sends each back to the UI through
     * updateConversationHandler.
     */
    class CommunicationThread implements Runnable {
        private InputStream inputStream;
        private OutputStream outputStream;
        private Socket clientSocket;

        /**
         * Runs on the caller's thread, the UI thread in the read handler, which is why it may set
         * TxtState; a stream failure only shows a toast and leaves the streams unset.
         */
        public CommunicationThread(Socket clientSocket) {
            this.clientSocket = clientSocket;
            try {
                this.inputStream = clientSocket.getInputStream();
                this.outputStream = clientSocket.getOutputStream();

                TxtState.setText(getString(R.string.StickReaderWifi_5));
                TxtState.setTextColor(Color.RED);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(),
                        "Read Socket Error - " + e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(),
                        "Read Socket Error - " + ex.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        /**
         * Loops until the thread is interrupted; it interrupts itself at end of stream and on any
         * exception.
         */
        public void run() {

            while (!Thread.currentThread().isInterrupted()) {

                try {

                    // A fresh zeroed buffer for each packet, so bytes of an earlier packet never
                    // remain after the new one.
                    byte[] mybytearray = new byte[buffer_len];
                    // Blocks until up to 20 bytes arrive; -1 means the reader closed the stream.
                    int inputStreamResult = inputStream.read(mybytearray, 0, 20);

                    final String Res;
                    // On data the thread waits 400 ms, sends "RECIVE OK!" encoded as UTF-8 to the
                    // reader, and picks StickReaderWifi_6 as the status; without data the status
                    // is StickReaderWifi_7.
                    if (inputStreamResult > 0) {
                        //For wait before receve data
                        Thread.sleep(400);

                        String StrResultToWifi = "RECIVE OK!";
                        byte[] ResultToWifi = StrResultToWifi.getBytes("UTF-8");
                        outputStream.write(ResultToWifi);

                        Res = getString(R.string.StickReaderWifi_6);
                    } else {
                        Res = getString(R.string.StickReaderWifi_7);
                    }

                    // The whole 1024-byte buffer is decoded, so the unread part becomes NUL
                    // characters after the packet text; updateUIThread looks only between the '!'
                    // and '?' markers, so the padding does not reach the tag.
                    String str = new String(mybytearray, "UTF-8");
                    // Posted to the UI handler because views may only be changed on the main
                    // thread.
                    updateConversationHandler.post(new updateUIThread(str, Res));

                    // After the no-data status has been posted the loop ends.
                    if (inputStreamResult <= 0) {
                        Thread.currentThread().interrupt();
                    }

                } catch (IOException e1) {
                    // This includes the read failing after the read button, close button or onStop
                    // closes the socket; the thread closes its own socket and the loop ends.
                    Thread.currentThread().interrupt();
                    try {
                        clientSocket.shutdownInput();
                        clientSocket.shutdownOutput();
                        clientSocket.close();
                    } catch (IOException ex) {
                    }
                } catch (Exception e2) {
                    Thread.currentThread().interrupt();
                    try {
                        clientSocket.shutdownInput();
                        clientSocket.shutdownOutput();
                        clientSocket.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    /**
     * Carries one decoded packet and its status text to the UI thread, where the tag is extracted,
     * checked and dispatched.
     */
    class updateUIThread implements Runnable {
        private String msg;
        private String Res;

        public updateUIThread(String str, String res) {
            this.msg = str;
            this.Res = res;
        }

        @Override
        public void run() {
            String ErTag;
            //If find command format !123456?
            int StrStart = msg.indexOf('!');
            int StrEnd = msg.indexOf('?', StrStart);
            if (StrStart != -1 && StrEnd != -1) {
                ErTag = msg.substring(StrStart + 1, StrEnd);

                TxtState.setText(Res);

                // Tags are normalised to 15 characters: "!123456?" gives "123456", nine zeros are
                // prepended to make "000000000123456", and a 17-character tag is cut to its first
                // 15.
                if (ErTag.length() < 15) {
                    String w = "";
                    for (int q = ErTag.length(); q < 15; q++)
                        w += "0";
                    ErTag = w + ErTag;
                }
                if (ErTag.length() > 15)
                    ErTag = ErTag.substring(0, 15);

                // Milk reads go into the temporary table, so they are checked here against the
                // 100-row cap and against the stored G_ErTag keys; either failure returns before
                // the tag is shown or stored.
                if (spinType.getSelectedItemId() == 1) { //Milk
                    //-------Check duplicate---------------------
                    boolean groupReg = true;
                    if (groupReg) {
                        String textToFind = ErTag;

                        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                "com.evtetia.simaad", MODE_PRIVATE);
                        final int numberOfRecords = prefs.getInt("CurrentIndex", 0);
                        if (numberOfRecords >= 100) {
                            Toast.makeText(getApplicationContext(),
                                    "تعداد رکوردهای جدول موقت نباید بیشتر از 100 باشد", Toast.LENGTH_SHORT)
                                    .show();
                            m_Text = "";
                            return;
                        } else {
                            for (Integer i = 0; i < numberOfRecords; i++) {
                                String ErT = prefs.getString("G_ErTag" + i, "");
                                if (ErT.equals(textToFind)) {
                                    Toast.makeText(getApplicationContext(),
                                            "شماره پلاک گوش قبلا ثبت شده است.\n" + textToFind, Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                }
                            }
                        }
                    }
                }

                // An accepted tag is appended to the result text and the scroller moved to its
                // bottom before the tag is dispatched by mode.
                text.setText(text.getText().toString()
                        + ErTag + "\n");

                ScrollView mScrollView = (ScrollView) findViewById(R.id.SCROLLER_ID);
                mScrollView.smoothScrollTo(0, text.getBottom());

                //----- Auto add, automatic repeat or showform---------------------------------------------
                AminReceveErTag(ErTag);

            }
        }
    }


    /**
     * Goes to the main screen instead of finishing; clearing TxtState means that if this screen is
     * resumed, onResume finds the empty text and reconnects.
     */
    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.putExtra("FromActivity", "WIFI");
        TxtState.setText("");
        startActivity(mIntent);


    }

    /**
     * Records "NoActive" under "WifiActiv" and closes the socket, which ends the reader thread
     * through its failed read.
     */
    @Override
    protected void onStop() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "com.evtetia.simaad", MODE_PRIVATE);
        prefs.edit().putString("WifiActiv", "NoActive").apply();

        try {

            if (clientSocket != null)
                if (clientSocket.isConnected()) {
                    clientSocket.shutdownInput();
                    clientSocket.shutdownOutput();
                    clientSocket.close();
                }
        } catch (IOException ex) {

        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Records "Active" under "WifiActiv", so together with onStop the preference reflects whether
     * the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("com.evtetia.simaad", MODE_PRIVATE);
        prefs.edit().putString("WifiActiv", "Active").apply();
    }

    /**
     * Applies the stored language, then restores the connection or the list as the saved state
     * text requires.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "com.evtetia.simaad", MODE_PRIVATE);
        // The language code comes from "sLanguage", with "Fa" when none is stored.
        String languageToLoad = prefs.getString("sLanguage", "Fa");
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updating the base resources' configuration makes later getString calls return text in
        // this language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


        // A state of StickReaderWifi_6 (data received) or empty (after back) means a connection
        // was in use, so it is closed and opened again.
        if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_6))
                || TxtState.getText().toString().equals("")) {
            btnClose.callOnClick();
            btnRead.callOnClick();
        }

        // With no list of readers, a refresh is started, which runs the settings check and then
        // the scan.
        if (list.getAdapter() == null) {
            btnRefresh.callOnClick();
        }


    }

    /**
     * Dispatches one 15-character tag according to the selected mode, either saving a record at
     * once, writing a temporary row, or opening the matching entry screen.
     */
    private void AminReceveErTag(String ErTag) {
        // Animal mode: with the automatic box checked a new Sheep row is saved at once when no
        // stored row has this ertag; unchecked, the animal screen opens for adding or editing.
        if (spinType.getSelectedItemId() == 0) { //Animal
            if (BoolcheckboxAutomatic) {
                // Counts stored Sheep rows whose ertag column equals the tag; a nonzero count only
                // shows the already-registered toast.
                long animalCount = Sheep.count(Sheep.class, "ertag = ?", new String[]{ErTag});
                if (animalCount == 0) {
                    GPSTracker gps = new GPSTracker(getApplicationContext());
                    double Latitude = gps.getLatitude();
                    double Longitude = gps.getLongitude();

                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                            "com.evtetia.simaad", MODE_PRIVATE);
                    String City = prefs.getString("City", "");
                    String State = prefs.getString("State", "");
                    String Town = prefs.getString("Town", "");
                    String Section = prefs.getString("Section", "");
                    String Village = prefs.getString("Village", "");
                    String imei = prefs.getString("IMEI", "");
                    String userName = prefs.getString("User", "");

                    // The position is stored as "latitude,longitude" text, for example 35.7 and
                    // 51.4 give "35.7,51.4".
                    String Location = Latitude + "," + Longitude;
                    String Time = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                    // The tag, region fields, device id, user, position and time fill fixed
                    // argument positions; the remaining arguments are empty strings.
                    Sheep animal = new Sheep(ErTag, "", "", State, Town, City, Section, Village, "", "", "", "", "", "", "", "", imei, userName, Location, Time,
                            "", "", "", "", "", "", "", "", "", "", "", "");
                    animal.save();

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.ExistSuccess), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // Without the automatic box, an unknown tag opens the animal screen with id "Add"
                // and the tag prefilled.
                long animalCount = Sheep.count(Sheep.class, "ertag = ?", new String[]{ErTag});
                if (animalCount == 0) {
                    Intent main_intent = new Intent(this, SheepActivity.class);
                    main_intent.putExtra("id", "Add");
                    main_intent.putExtra("ErTag", ErTag);
                    main_intent.putExtra("FromActivity", "WIFI");
                    startActivity(main_intent);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // A known tag opens the first matching row for editing by passing its database
                    // id.
                    List<Sheep> animal = Sheep.find(Sheep.class, "ertag = ?", ErTag);

                    Intent main_intent = new Intent(this, SheepActivity.class);
                    main_intent.putExtra("id", animal.get(0).getId().toString());
                    main_intent.putExtra("ErTag", ErTag);
                    main_intent.putExtra("FromActivity", "WIFI");
                    startActivity(main_intent);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.EditSuccess), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else if (spinType.getSelectedItemId() == 1) { //Milk
            // groupReg is set to true, so Milk reads are written into the temporary table; the cap
            // and duplicate checks for this path were done in updateUIThread before this call.
            boolean groupReg = true;
            if (groupReg) {
                final String Time = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                final SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                        "com.evtetia.simaad", MODE_PRIVATE);
                CurrentIndex = prefs.getInt("CurrentIndex", 0);
                Incomplete_count = prefs.getInt("Incomplete_count", 0);

                // Same six-key row layout as the manual dialog, with the body number left empty;
                // with CurrentIndex 7 the keys end in 7 and 8 is stored as the next index.
                prefs.edit().putString("G_ErTag" + String.valueOf(CurrentIndex), ErTag).apply();
                prefs.edit().putString("G_Time" + String.valueOf(CurrentIndex), Time).apply();
                prefs.edit().putString("G_BodyNumber" + String.valueOf(CurrentIndex), "").apply();
                prefs.edit().putString("G_Value" + String.valueOf(CurrentIndex), "").apply();
                prefs.edit().putString("G_FatPercent" + String.valueOf(CurrentIndex), "").apply();
                prefs.edit().putString("G_ProteinPercent" + String.valueOf(CurrentIndex), "").apply();
                CurrentIndex++;
                Incomplete_count++;

                prefs.edit().putInt("CurrentIndex", CurrentIndex).apply();
                prefs.edit().putInt("Incomplete_count", Incomplete_count).apply();
            } else if (BoolcheckboxAutomatic) {
                if (BoolcheckboxAutomaticRepeat) {
                    GPSTracker gps = new GPSTracker(getApplicationContext());
                    double Latitude = gps.getLatitude();
                    double Longitude = gps.getLongitude();

                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                            "com.evtetia.simaad", MODE_PRIVATE);
                    String FarmCode = prefs.getString("FarmCode", "");
                    String HeardCode = "" + prefs.getInt("HeardCode", 0);
                    String HeardName = "" + prefs.getString("HeardName", "");
                    String imei = prefs.getString("IMEI", "");
                    String userName = prefs.getString("User", "");
                    String Location = Latitude + "," + Longitude;
                    String Time = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                    Milk milking = new Milk(ErTag, "", HeardCode, HeardName, FarmCode, Time, "", "", "", "", "", imei, userName, Location);
                    milking.save();

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else {

                    long animalCount = Milk.count(Milk.class, "ertag = ?", new String[]{ErTag});
                    if (animalCount == 0) {
                        GPSTracker gps = new GPSTracker(getApplicationContext());
                        double Latitude = gps.getLatitude();
                        double Longitude = gps.getLongitude();

                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                "com.evtetia.simaad", MODE_PRIVATE);
                        String FarmCode = prefs.getString("FarmCode", "");
                        String HeardCode = "" + prefs.getInt("HeardCode", 0);
                        String HeardName = "" + prefs.getString("HeardName", "");
                        String imei = prefs.getString("IMEI", "");
                        String userName = prefs.getString("User", "");
                        String Location = Latitude + "," + Longitude;
                        String Time = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                        Milk milking = new Milk(ErTag, "", HeardCode, HeardName, FarmCode, Time, "", "", "", "", "", imei, userName, Location);
                        milking.save();

                        Toast.makeText(getApplicationContext(),
                                getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.ExistSuccess), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } else if (BoolcheckboxAutomaticRepeat) {
                Intent main_intent = new Intent(this, MilkRecord.class);
                main_intent.putExtra("id", "Add");
                main_intent.putExtra("ErTag", ErTag);
                main_intent.putExtra("FromActivity", "WIFI");
                startActivity(main_intent);
                Toast.makeText(getApplicationContext(),
                        getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                        .show();
            } else {
                long animalCount = Milk.count(Milk.class, "ertag = ?", new String[]{ErTag});
                if (animalCount == 0) {
                    Intent main_intent = new Intent(this, MilkRecord.class);
                    main_intent.putExtra("id", "Add");
                    main_intent.putExtra("ErTag", ErTag);
                    main_intent.putExtra("FromActivity", "WIFI");
                    startActivity(main_intent);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    List<Milk> milking = Milk.find(Milk.class, "ertag = ?", ErTag);

                    Intent main_intent = new Intent(this, MilkRecord.class);
                    main_intent.putExtra("id", milking.get(0).getId().toString());
                    main_intent.putExtra("ErTag", ErTag);
                    main_intent.putExtra("FromActivity", "WIFI");
                    startActivity(main_intent);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.EditSuccess), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else if (spinType.getSelectedItemId() == 2) { //Survey
            // Survey mode with the automatic box: with repeat checked a Survey row is saved for
            // every read, otherwise only when no stored survey has this ertag.
            if (BoolcheckboxAutomatic) {
                if (BoolcheckboxAutomaticRepeat) {
                    GPSTracker gps = new GPSTracker(getApplicationContext());
                    double Latitude = gps.getLatitude();
                    double Longitude = gps.getLongitude();
                    String Location = Latitude + "," + Longitude;
                    String STime = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                            "com.evtetia.simaad", MODE_PRIVATE);
                    String FarmCode = prefs.getString("FarmCode", "");
                    String HeardCode = "" + prefs.getInt("HeardCode", 0);
                    String HeardName = "" + prefs.getString("HeardName", "");
                    String imei = prefs.getString("IMEI", "");
                    String userName = prefs.getString("User", "");
                    String SurveyStatusType = prefs.getString("SurveyStatusType", "");
                    String SurveyDescription = prefs.getString("SurveyDescription", "");

                    // The survey takes its farm, herd, status type and description from
                    // preferences; its second argument is fixed at "0".
                    Survey survey = new Survey(ErTag, "0", FarmCode, HeardCode, HeardName, STime, SurveyStatusType, SurveyDescription, imei, userName, Location);
                    survey.save();

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    long animalCount = Survey.count(Survey.class, "ertag = ?", new String[]{ErTag});
                    if (animalCount == 0) {
                        GPSTracker gps = new GPSTracker(getApplicationContext());
                        double Latitude = gps.getLatitude();
                        double Longitude = gps.getLongitude();
                        String Location = Latitude + "," + Longitude;
                        String STime = PublicMethods.getDateShamsi() + " " + PublicMethods.getTime();

                        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                                "com.evtetia.simaad", MODE_PRIVATE);
                        String FarmCode = prefs.getString("FarmCode", "");
                        String HeardCode = "" + prefs.getInt("HeardCode", 0);
                        String HeardName = "" + prefs.getString("HeardName", "");
                        String imei = prefs.getString("IMEI", "");
                        String userName = prefs.getString("User", "");
                        String SurveyStatusType = prefs.getString("SurveyStatusType", "");
                        String SurveyDescription = prefs.getString("SurveyDescription", "");

                        Survey survey = new Survey(ErTag, "0", FarmCode, HeardCode, HeardName, STime, SurveyStatusType, SurveyDescription, imei, userName, Location);
                        survey.save();

                        Toast.makeText(getApplicationContext(),
                                getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.ExistSuccess), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } else if (BoolcheckboxAutomaticRepeat) {
                // With only the repeat box checked, every read opens the survey screen in Add
                // mode, whether or not the tag is already stored.
                Intent main_intent = new Intent(this, SurveyActivity.class);
                main_intent.putExtra("id", "Add");
                main_intent.putExtra("ErTag", ErTag);
                main_intent.putExtra("FromActivity", "WIFI");
                startActivity(main_intent);
                Toast.makeText(getApplicationContext(),
                        getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // With neither box checked, an unknown tag opens the survey screen in Add mode and
                // a known one opens its first stored row for editing.
                long animalCount = Survey.count(Survey.class, "ertag = ?", new String[]{ErTag});
                if (animalCount == 0) {
                    Intent main_intent = new Intent(this, SurveyActivity.class);
                    main_intent.putExtra("id", "Add");
                    main_intent.putExtra("ErTag", ErTag);
                    main_intent.putExtra("FromActivity", "WIFI");
                    startActivity(main_intent);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    List<Survey> survey = Survey.find(Survey.class, "ertag = ?", ErTag);

                    Intent main_intent = new Intent(this, SurveyActivity.class);
                    main_intent.putExtra("id", survey.get(0).getId().toString());
                    main_intent.putExtra("ErTag", ErTag);
                    main_intent.putExtra("FromActivity", "WIFI");
                    startActivity(main_intent);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.EditSuccess), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }else if (spinType.getSelectedItemId() == 3) { //TagChange
            // first tag read is the old tag, the next one the new tag
            if(!ErTagNew.equals("")){
                // A completed pair is discarded before handling the new read; for reads A, B, C: A
                // becomes the old tag, B completes the pair and opens the tag-change screen with A
                // and B, and C starts the next pair as its old tag.
                ErTagOld = "";
                ErTagNew = "";
            }
            // An old tag already held means this read is the new tag, so both are passed to the
            // tag-change screen.
            if(!ErTagOld.equals("")) {
                ErTagNew=ErTag;
                Intent main_intent = new Intent(this, TagChangeActivity.class);
                main_intent.putExtra("id", "Add");
                main_intent.putExtra("ErTagOld", ErTagOld);
                main_intent.putExtra("ErTagNew", ErTagNew);
                main_intent.putExtra("FromActivity", "WIFI");
                startActivity(main_intent);
                Toast.makeText(getApplicationContext(),
                        getString(R.string.RegisteSuccess), Toast.LENGTH_SHORT)
                        .show();
            }else {
                ErTagOld = ErTag;
            }

        }
    }


    /**
     * Sends a broadcast to the settings package's widget provider when the allowed-providers
     * setting lacks "gps"; turnGPSOff sends the identical broadcast and differs only in that
     * check.
     */
    private void turnGPSOn(){
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if(!provider.contains("gps")){ //if gps is disabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }
    /**
     * Same broadcast as turnGPSOn, sent only when the allowed-providers setting contains "gps".
     */
    private void turnGPSOff(){
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if(provider.contains("gps")){ //if gps is enabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }

    /**
     * The location listener callbacks have empty bodies; positions stored with records come from
     * GPSTracker at save time.
     */
    @Override
    public void onLocationChanged(Location location) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    /**
     * Returns true only when the settings package is installed and declares an exported receiver
     * with the widget provider class name; a missing package returns false.
     */
    private boolean canToggleGPS() {
        PackageManager pacman = getPackageManager();
        PackageInfo pacInfo = null;

        try {
            pacInfo = pacman.getPackageInfo("com.android.settings", PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            return false; //package not found
        }

        if(pacInfo != null){
            for(ActivityInfo actInfo : pacInfo.receivers){
                //test if recevier is exported. if so, we can toggle GPS.
                if(actInfo.name.equals("com.android.settings.widget.SettingsAppWidgetProvider") && actInfo.exported){
                    return true;
                }
            }
        }

        return false; //default
    }

    /**
     * The Google API client callbacks have empty bodies; the client built in
     * displayLocationSettingsRequest is connected and disconnected without using them.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Checks whether the device's location settings meet a high-accuracy request. The answer
     * arrives asynchronously: success starts scanDevices, a resolvable failure shows the system
     * dialog under request code 500 whose answer reaches onActivityResult, and other failures end
     * without a message.
     */
    private void displayLocationSettingsRequest(Context context) {
        compeletedS = false;
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        // The request describes high accuracy with a 10 s interval and 1 s fastest interval; these
        // values decide which settings the check demands.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        builder.setAlwaysShow(true);
        final LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient mSettingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> locationSettingsResponseTask = mSettingsClient.checkLocationSettings(locationSettingsRequest);
        locationSettingsResponseTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                // The client is disconnected as soon as the check completes, whatever its outcome.
                googleApiClient.disconnect();
                try {
                    // getResult rethrows a failed check as ApiException, which routes control to
                    // the status switch below.
                    task.getResult(ApiException.class);
                    scanDevices();

                } catch (ApiException e) {

                    switch (e.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                                // Request code 500 must match the case tested in onActivityResult,
                                // or the scan would not start after the user accepts.
                                resolvableApiException.startResolutionForResult(StickReaderWIFIActivity.this, 500);
                            } catch (IntentSender.SendIntentException ex) {
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Only request 500 answered with RESULT_OK continues to the scan; a refused dialog leaves the
     * list empty until the next refresh.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final LocationSettingsStates
                states = LocationSettingsStates.fromIntent(data);

        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 500:
                switch (resultCode) {
                    case RESULT_OK:
                        scanDevices();
                        break;
                }
                break;
        }
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
    }

    public interface RecyclerViewReadyCallback {
        void onLayoutReady();
    }

    /**
     * Called from the scan thread after it joins a reader network. A new thread waits 100 ms, then
     * on the main looper marks the connection open, highlights the first row, swaps the buttons
     * and presses read, which closes the socket scanDevices opened and replaces it with one that
     * has a reader thread.
     */
    private void startTimerThread() {
        Handler handler = new Handler(Looper.getMainLooper());

        Runnable runnable = new Runnable() {
            private long startTime = System.currentTimeMillis();

            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The progress bar is shown and hidden within the same main-thread
                            // callback.
                            mspinner.setVisibility(View.VISIBLE);
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        TxtState.setText(getString(R.string.StickReaderWifi_1));
                        TxtState.setTextColor(Color.parseColor("#28943f"));

                        // Row 0 is highlighted because scanDevices joins the first listed reader
                        // network.
                        getViewByPosition(0, list).setBackgroundColor(Color.GREEN);
                        list.invalidate();
                        list.requestFocusFromTouch();
                        btnRead.setVisibility(View.GONE);
                        btnRead.invalidate();
                        btnClose.setVisibility(View.VISIBLE);
                        btnClose.invalidate();
                        btnRead.callOnClick();
                        TxtState.invalidate();
                        mspinner.setVisibility(View.INVISIBLE);
                        mspinner.invalidate();

                    }

                });
            }
        };

        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    ProgressBar mspinner;
    Thread scanThread;

    /**
     * Refreshes the list of reader networks and joins the first one; view changes run here or
     * through runOnUiThread, while scanning and waiting run on scanThread.
     */
    private void scanDevices() {
        // One scan at a time, as when it ran on the UI thread: a second one would open its own socket
        if (scanThread != null && scanThread.isAlive()) {
            return;
        }
        ViewGroup vg = (ViewGroup) findViewById(R.id.Wifi_Sr10_Net);
        vg.invalidate();

        // An open connection is closed before the list is cleared, since read and close do nothing
        // once the adapter is gone.
        if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_1))) {
            btnClose.callOnClick();
        }
        // With no adapter, the read and close buttons and the layout check see no readers until a
        // new list is set.
        list.setAdapter(null);

        text = (TextView) findViewById(R.id.TxtResult);
        TxtState = (TextView) findViewById(R.id.TxtState);


        // Scanning and joining wait seconds on the Wi-Fi and the reader: off the UI thread, which
        // gets each change of the views
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Host address and port are reloaded on each scan in the same way as in onCreate,
                // so edited preferences take effect without restarting the screen.
                String host_port_Str = String.valueOf(host_port);
                try {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                            "com.evtetia.simaad", MODE_PRIVATE);
                    host_ip = prefs.getString("sIP", host_ip);
                    host_port_Str = prefs.getString("sPort", host_port_Str);
                    if (host_ip.equals("")) {
                        host_ip = "192.168.4.1";
                    }
                    if (host_port == 0)
                        host_port = 13000;
                    host_port = Integer.parseInt(host_port_Str);
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }

                    WifiManager wifiManager = (WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                    }


                    // startScan only begins a scan; the three-second sleep gives it time to finish
                    // before getScanResults is read.
                    wifiManager.startScan();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();


                    List<ScanResult> wifiScanList = wifiManager.getScanResults();
                    int counterSr10 = 0;
                    String SR10Devi = "";
                    for (int i = 0; i < wifiScanList.size(); i++) {
                        // The network name is taken from the first comma-separated field of the
                        // result's text, minus its first five characters, surrounding spaces and
                        // quotes.
                        String[] temp = wifiScanList.get(i).toString().split(",");
                        String dev = temp[0].substring(5).trim().replace("\"", "");
                        // Only names starting with "WR" are kept. For results WR10_A, Home,
                        // WR10_B, Cafe the string grows to "WR10_A," and then "WR10_A,WR10_B,",
                        // because a comma follows each match that is not the last scan result.
                        if (dev.startsWith("WR")) {
                            SR10Devi += dev;
                            if (i != wifiScanList.size() - 1)
                                SR10Devi += ",";
                            counterSr10++;
                        }

                    }

                    // split drops trailing empty strings, so the example above gives the two names
                    // WR10_A and WR10_B.
                    String[] wifisSr10 = SR10Devi.split(",");
                    if (counterSr10 > 0) {
                        // The adapter is set through runOnUiThread because views may not be
                        // changed from this thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                                        R.layout.list_item, R.id.label, wifisSr10));
                            }
                        });


                        WifiConfiguration conf = new WifiConfiguration();
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Only the first found reader is joined here; another one can be chosen by
                        // tapping its row.
                        String dev = wifisSr10[0];
                        conf.SSID = String.format("\"%s\"", dev);
                        String networkPass = getPass(dev);

                        conf.preSharedKey = String.format("\"%s\"", networkPass);

                        // Same join steps as a tapped row: quoted name, key from getPass, then
                        // disconnect, enable with other networks disabled, and reconnect.
                        int netId = wifiManager.addNetwork(conf);
                        wifiManager.disconnect();
                        wifiManager.enableNetwork(netId, true);
                        wifiManager.reconnect();
                        compeletedS = true;

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // About four seconds of waiting in total give the device time to associate
                        // before the connection state is read.
                        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // getSSID returns the name in double quotes when it is plain text, so it
                        // is compared with the quoted conf.SSID.
                        if (mWifi.isConnected()) {
                            WifiManager wifiManager2 = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo2 = wifiManager2.getConnectionInfo();
                            String ssid2 = wifiInfo2.getSSID();
                            if (conf.SSID.equals(ssid2) == true) {


                                // Opens a socket from this background thread; the read press
                                // scheduled by startTimerThread later closes it and opens the one
                                // the reader thread uses.
                                clientSocket = new Socket(host_ip, host_port);

                                startTimerThread();

                            } else {
                                // The device is on a different network, so the message asks for
                                // that network to be disconnected before trying again.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        list.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                                                R.layout.list_item, R.id.label, wifisSr10));
                                        TxtState.setText("Plaese Disconnect " + ssid2 + " from wifi settings then Try Again");
                                        TxtState.setTextColor(Color.RED);
                                        Toast.makeText(getApplicationContext(), R.string.NoDeviceFind, Toast.LENGTH_LONG).show();
                                        compeletedS = true;
                                        mspinner.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        } else {
                            // No Wi-Fi connection after the waits, so the list is shown again with
                            // a not-found message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    list.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                                            R.layout.list_item, R.id.label, wifisSr10));
                                    TxtState.setText(R.string.NoDeviceFind);
                                    TxtState.setTextColor(Color.RED);
                                    Toast.makeText(getApplicationContext(), R.string.NoDeviceFind, Toast.LENGTH_LONG).show();
                                    compeletedS = true;
                                    mspinner.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } else {
                        // No name starting with "WR" was found; the adapter is built from the
                        // split of the empty string.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                                        R.layout.list_item, R.id.label, wifisSr10));
                                TxtState.setText(R.string.NoDeviceFind);
                                TxtState.setTextColor(Color.RED);
                                Toast.makeText(getApplicationContext(), R.string.NoDeviceFind, Toast.LENGTH_LONG).show();
                                compeletedS = true;
                                mspinner.setVisibility(View.INVISIBLE);
                            }
                        });
                    }


                } catch (Exception ex) {
                    // Any exception from the scan is reported as a toast on the UI thread, and the
                    // final step below still runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Scan Error - " + ex.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }

                // Queued after the runnables posted above, so it runs after the adapter is set.
                // When the state text is the starting value 4, closed value 3 or ping-failure
                // value 2, read is pressed; read returns at once when no adapter is set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_4))) {
                                btnRead.callOnClick();
                            } else if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_3))
                                    || TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_2))) {
                                btnRead.callOnClick();
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        });
        scanThread.start();


    }


    /**
     * Wraps the location-settings check with a progress bar shown before and hidden after; the
     * check answers asynchronously, so the bar hides once the request is issued rather than when
     * it is answered.
     */
    class LocationSettingsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Looked up when the task object is constructed, on the thread that creates it.
         */
        ProgressBar spinner = (ProgressBar) findViewById(R.id.progressBar);

        @Override
        protected Void doInBackground(Void... vd) {
            displayLocationSettingsRequest(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            compeletedS = true;
            super.onPostExecute(result);
            spinner.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans and joins on the calling thread: it reads the latest stored scan results without
     * starting a scan, keeps names starting with "WR10" without removing quotes, sleeps two and
     * then three seconds on that thread, highlights the first row, and presses read depending on
     * the state text.
     */
    private void scanDevices2(LocationSettingsTask task) {
        ViewGroup vg = (ViewGroup) findViewById(R.id.Wifi_Sr10_Net);
        vg.invalidate();

        if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_1))) {
            btnClose.callOnClick();
        }
        list.setAdapter(null);

        text = (TextView) findViewById(R.id.TxtResult);
        TxtState = (TextView) findViewById(R.id.TxtState);

        String host_port_Str = String.valueOf(host_port);
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                    "com.evtetia.simaad", MODE_PRIVATE);
            host_ip = prefs.getString("sIP", host_ip);
            host_port_Str = prefs.getString("sPort", host_port_Str);
            if (host_ip.equals("")) {
                host_ip = "192.168.4.1";
            }
            if (host_port == 0)
                host_port = 13000;
            host_port = Integer.parseInt(host_port_Str);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }

            List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();


            List<ScanResult> wifiScanList = wifiManager.getScanResults();
            int counterSr10 = 0;
            String SR10Devi = "";
            for (int i = 0; i < wifiScanList.size(); i++) {
                String[] temp = wifiScanList.get(i).toString().split(",");
                // Unlike scanDevices, quotes are kept, so names appear in the list as they stand
                // in the result text.
                String dev = temp[0].substring(5).trim();
                if (dev.startsWith("WR10")) {
                    SR10Devi += dev;
                    if (i != wifiScanList.size() - 1)
                        SR10Devi += ",";
                    counterSr10++;
                }

            }

            String[] wifisSr10 = SR10Devi.split(",");
            if (counterSr10 > 0) {
                list.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                        R.layout.list_item, R.id.label, wifisSr10));


                WifiConfiguration conf = new WifiConfiguration();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String dev = wifisSr10[0];
                conf.SSID = String.format("\"%s\"", dev);
                String networkPass = getPass(dev);

                conf.preSharedKey = String.format("\"%s\"", networkPass);

                int netId = wifiManager.addNetwork(conf);
                wifiManager.disconnect();
                wifiManager.enableNetwork(netId, true);
                wifiManager.reconnect();
                compeletedS = true;

                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The first row is highlighted to mark the joined network, then the list is
                // redrawn and given focus.
                getViewByPosition(0, list).setBackgroundColor(Color.GREEN);
                vg.invalidate();
                vg.requestFocusFromTouch();

            } else {
                Toast.makeText(getApplicationContext(), R.string.NoDeviceFind, Toast.LENGTH_LONG).show();
                compeletedS = true;
            }

        } catch (Exception ex) {
        }

        // Same final step as scanDevices: read is pressed when the state text is the starting
        // value 4, closed value 3 or ping-failure value 2.
        try {
            if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_4))) {
                btnRead.callOnClick();
            } else if (TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_3))
                    || TxtState.getText().toString().equals(getString(R.string.StickReaderWifi_2))) {
                btnRead.callOnClick();
            }
        } catch (Exception ex) {

        }

    }



}
