/*
 * Public plain data holders nested in an Activity subclass that has no behaviour of its own; other
 * code reaches them as ReadTagWIFIActivity.TTR_Report and so on. They carry no logic: callers fill
 * the public fields and read them back.
 */
package com.evtetia.simaad.WR10_App;

import android.app.Activity;

// Holds the report records that the adapters show
public class ReadTagWIFIActivity extends Activity {

    /**
     * Measurements are doubles, while dates, status and device details are kept as text.
     */
    public static class TTR_Report {
        public String date, time, measure_status, rec_status, processed, device, sn, site, pi, dar, run_time;
        public double volt_set, volt_meen, ir_im, t1, t2, t3;
        public int checksum1, chrcksum2;
    }

    public static class mTTR_Report {
        public String year, month, day, hour, minute, second;
        public String name, serial, location, tested_tap, manufacturer, vector, taps;
        public String connections1, connections2, connections3, connections4, connections5, connections6;
        public String hv_applied_v1, hv_applied_v2, hv_applied_v3, lv_measured_v1, lv_measured_v2, lv_measured_v3;
        /**
         * Boxed Integer, so it can be null when no ratio type was set.
         */
        public Integer ratio_type;
        public String t_ratio1, t_ratio2, t_ratio3, v_ratio1, v_ratio2, v_ratio3;
        public String dev1, dev2, dev3, angle1, angle2, angle3;
        public double current1, current2, current3;
        public String mbb_tested, coninuity1, coninuity2, coninuity3;
    }

    /**
     * One row per tap, the split-out form of the per-tap arrays in mWR10_Report.
     */
    public static class mWR10_RapRecord {
        public int tap_number;
        public String tap_str, windings_names, voltage, current, r_meas, r_corr, diff, time;
    }

    public static class mWR10_Report {
        public String test_number, year, month, day, hour, minute, second;
        public String name, location, sn, vector, manufacturer, nominal_tap, number_of_taps;
        public String tc_type, num_of_windings;
        /**
         * Parallel arrays; index i in each describes the same tap, so they must be filled to the
         * same length.
         */
        public String[] taps_of_windings, windings_names, voltage, current, r_meas, r_corr, diff, time;
    }
}
