/*
 * Drives each list adapter the way a ListView would, by asking for row views and reading back the
 * TextViews and background colours they fill in. The helpers row, text and colour turn an adapter
 * position into a fresh row and then into strings and colours, and rows checks a whole two-record
 * list in one call. The record factories give every field a distinct letter plus the record
 * number, so a value bound to the wrong view shows up as the wrong letter. The report adapters
 * also take a starting test number, and the tests check how it combines with the row position.
 */
package com.evtetia.simaad.WR10_App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetia.simaad.WR10_App.Model.Animal;
import com.evtetia.simaad.WR10_App.Model.Chats;
import com.evtetia.simaad.WR10_App.Model.Farms;
import com.evtetia.simaad.WR10_App.Model.Fish;
import com.evtetia.simaad.WR10_App.Model.Milk;
import com.evtetia.simaad.WR10_App.Model.Sheep;
import com.evtetia.simaad.WR10_App.Model.Survey;
import com.evtetia.simaad.WR10_App.Model.TagChange;
import com.evtetia.simaad.WR10_App.adapter.IRTReportsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.SR10NetworksDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.TTRReportsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.TagChangesDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.WR10ReportsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.WR10TapReportsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.WR10dReportsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.animalsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.chatsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.farmsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.fishResordsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.milkResordsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.sheepsDrawerAdaptor;
import com.evtetia.simaad.WR10_App.adapter.surveysDrawerAdaptor;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class AdaptersTest extends AppTestBase {

    /**
     * Passing null as the recycled view makes the adapter inflate a new row on each call; the
     * ListView only serves as the parent the layout is inflated against.
     */
    View row(Adapter adapter, int position) {
        return adapter.getView(position, null, new ListView(app));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the row has no view with that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fails with ClassCastException unless the adapter set the row background to a plain colour.
     */
    int colour(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    // Rows 0 and 1 show "<prefix>1" and "<prefix>2" in each view id given, on alternating shades
    void rows(Adapter adapter, Object... idsAndPrefixes) {
        // Exactly two records are expected, so the loop bound and the colour choice below rely on
        // positions 0 and 1 only.
        assertEquals(2, adapter.getCount());
        for (int position = 0; position < 2; position++) {
            View row = row(adapter, position);
            // The varargs alternate an Integer view id and a String prefix, so the index steps by
            // two; the empty string in the expected value is what makes the Object plus int
            // expression compile as string concatenation, for example "e" + "" + 1 giving "e1".
            for (int i = 0; i < idsAndPrefixes.length; i += 2)
                assertEquals(idsAndPrefixes[i + 1] + "" + (position + 1), text(row, (Integer) idsAndPrefixes[i]));
            // Position 0 must carry colorListviewAlternative and position 1 colorListview, so the
            // shading is checked for both parities.
            assertEquals(app.getColor(position == 0 ? R.color.colorListviewAlternative : R.color.colorListview), colour(row));
        }
    }

    static Sheep sheep(int n) {
        Sheep sheep = new Sheep();
        sheep.ertag = "e" + n;
        sheep.brithweight = "w" + n;
        sheep.race = "r" + n;
        sheep.state = "s" + n;
        sheep.city = "c" + n;
        // section uses "x" because "s" is already taken by state, which keeps each prefix unique
        // within one record.
        sheep.section = "x" + n;
        sheep.town = "t" + n;
        sheep.village = "v" + n;
        return sheep;
    }

    static Milk milk(int n) {
        // The empty strings fill constructor arguments whose values none of the asserted views
        // show.
        return new Milk("e" + n, "b" + n, "", "", "", "m" + n, "t" + n, "v" + n, "u" + n, "f" + n, "p" + n, "", "", "");
    }

    static Chats chat(int n) {
        // One factory serves both chatsDrawerAdaptor and SR10NetworksDrawerAdaptor, which are
        // checked against the same three view ids.
        return new Chats("a" + n, "d" + n, "m" + n);
    }

    @Test
    public void recordAdaptersShowEachRecordOnAlternatingRows() {
        rows(new animalsDrawerAdaptor(app, Arrays.asList(new Animal("e1", "b1", "f1", "h1"), new Animal("e2", "b2", "f2", "h2"))),
                R.id.lva_ErTag, "e", R.id.lva_BodyNumber, "b", R.id.lva_FarmID, "f", R.id.lva_HeardID, "h");
        rows(new sheepsDrawerAdaptor(app, Arrays.asList(sheep(1), sheep(2))), R.id.lva_ErTag, "e", R.id.lva_Brithweight, "w",
                R.id.lva_Race, "r", R.id.lva_State, "s", R.id.lva_City, "c", R.id.lva_Section, "x", R.id.lva_Town, "t", R.id.lva_Village, "v");
        rows(new milkResordsDrawerAdaptor(app, Arrays.asList(milk(1), milk(2))), R.id.lvm_ErTag, "e", R.id.lvm_BodyNumber, "b",
                R.id.lvm_mTime, "m", R.id.lvm_mTurn, "t", R.id.lvm_mValue, "v", R.id.lvm_MUnit, "u", R.id.lvm_FatPercent, "f",
                R.id.lvm_ProteinPercent, "p");
        rows(new surveysDrawerAdaptor(app, Arrays.asList(new Survey("e1", "b1", "", "", "", "s1", "k1", "d1", "", "", ""),
                        new Survey("e2", "b2", "", "", "", "s2", "k2", "d2", "", "", ""))), R.id.lvs_ErTag, "e", R.id.lvs_BodyNumber, "b",
                R.id.lvs_sTime, "s", R.id.lvs_StatusType, "k", R.id.lvs_Description, "d");
        rows(new farmsDrawerAdaptor(app, Arrays.asList(new Farms("f1", "c1", "n1"), new Farms("f2", "c2", "n2"))),
                R.id.txt_FarmCode, "f", R.id.txt_HeardCode, "c", R.id.txt_HeardName, "n");
        rows(new fishResordsDrawerAdaptor(app, Arrays.asList(new Fish("i1", "s1", "w1", "h1", "d1", "m1", "f1", "o1"),
                        new Fish("i2", "s2", "w2", "h2", "d2", "m2", "f2", "o2"))), R.id.lvm_Id, "i", R.id.lvm_Serial, "s",
                R.id.lvm_Weight, "w", R.id.lvm_Height, "h", R.id.lvm_Width, "d", R.id.lvm_Diameter, "m", R.id.lvm_father, "f",
                R.id.lvm_mother, "o");
        rows(new chatsDrawerAdaptor(app, Arrays.asList(chat(1), chat(2))), R.id.Txtauthor, "a", R.id.TxtDatetime, "d", R.id.Txtmessage, "m");
        rows(new SR10NetworksDrawerAdaptor(app, Arrays.asList(chat(1), chat(2))), R.id.Txtauthor, "a", R.id.TxtDatetime, "d",
                R.id.Txtmessage, "m");
        rows(new TagChangesDrawerAdaptor(app, Arrays.asList(new TagChange("b1", "t1", "o1", "n1", "d1"),
                        new TagChange("b2", "t2", "o2", "n2", "d2"))), R.id.lvtc_BodyNumber, "b", R.id.lvtc_ttime, "t",
                R.id.lvtc_oldertag, "o", R.id.lvtc_newertag, "n", R.id.lvtc_Description, "d");
    }

    @Test
    public void irtRowsAreNumberedFromTheFirstTestAndShowTheirMeasurements() {
        // Both rows share one report object, so only the row number and the colour tell position 0
        // from position 1.
        ReadTagWIFIActivity.TTR_Report report = new ReadTagWIFIActivity.TTR_Report();
        report.date = "1403/05/01";
        report.sn = "SN-9";
        report.volt_set = 2500;
        report.checksum1 = 71;
        report.pi = "1.8";
        // The last argument is the starting test number: at position 1 with 21 the row reads Test
        // # 22, so the label is that number plus the position.
        IRTReportsDrawerAdaptor adapter = new IRTReportsDrawerAdaptor(app, Arrays.asList(report, report), 21);

        View row = row(adapter, 1);
        assertEquals("Test # 22", text(row, R.id.lvm_Id));
        // volt_set is assigned the integer 2500 but shown as 2500.0, so the text comes from a
        // floating-point value.
        assertEquals("1403/05/01|SN-9|2500.0|71|1.8", String.join("|", text(row, R.id.lvm_Memory), text(row, R.id.lvm_name),
                text(row, R.id.lvm_Serial), text(row, R.id.lvm_checksum1), text(row, R.id.ap_con2)));
        // Position 1 is an odd row and takes the plain colorListview shade.
        assertEquals(app.getColor(R.color.colorListview), colour(row));
    }

    static ReadTagWIFIActivity.mTTR_Report ttr(int ratioType) {
        ReadTagWIFIActivity.mTTR_Report report = new ReadTagWIFIActivity.mTTR_Report();
        report.year = "1403";
        report.month = "5";
        report.day = "1";
        report.hour = "9";
        report.minute = "7";
        report.second = "3";
        // ratio_type decides which ratio field the row shows: type 1 shows t_ratio1 and type 2
        // shows v_ratio1, as the first two rows check.
        report.ratio_type = ratioType;
        report.t_ratio1 = "t-ratio";
        report.v_ratio1 = "v-ratio";
        report.current1 = 0.5;
        // The three continuity codes 0, 1 and 7 are expected to appear as OFF, OK and FAIL
        // respectively.
        report.coninuity1 = "0";
        report.coninuity2 = "1";
        report.coninuity3 = "7";
        return report;
    }

    @Test
    public void ttrRowsShowTheRatioByTypeTheContinuityAsWordsAndToggleTheirDetails() {
        // With starting number 1 the row at position 0 is labelled Test # 1.
        TTRReportsDrawerAdaptor adapter = new TTRReportsDrawerAdaptor(app, Arrays.asList(ttr(1), ttr(2)), 1);
        View turns = row(adapter, 0);
        assertEquals("Test # 1", text(turns, R.id.lvm_Id));
        // The time parts are joined without zero padding, the date with slashes and the clock with
        // colons, and the text ends in a space.
        assertEquals("1403/5/1 9:7:3 ", text(turns, R.id.lvm_Time));
        assertEquals("t-ratio", text(turns, R.id.lv_ratio1));
        assertEquals("v-ratio", text(row(adapter, 1), R.id.lv_ratio1));
        assertEquals("0.5", text(turns, R.id.lv_i1));
        assertEquals("OFF|OK|FAIL", String.join("|", text(turns, R.id.lv_mbb1), text(turns, R.id.lv_mbb2), text(turns, R.id.lv_mbb3)));

        View details = turns.findViewById(R.id.Llviwmd);
        TextView button = turns.findViewById(R.id.btnShowMore);
        // The details block starts hidden; each click on the button flips its visibility and swaps
        // the button label between the two texts asserted here.
        assertEquals(View.GONE, details.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("...نمایش کمتر", button.getText().toString());
        button.performClick();
        assertEquals(View.GONE, details.getVisibility());
        assertEquals("...نمایش بیشتر", button.getText().toString());
    }

    static ReadTagWIFIActivity.mWR10_RapRecord tap(int n) {
        ReadTagWIFIActivity.mWR10_RapRecord record = new ReadTagWIFIActivity.mWR10_RapRecord();
        // tap_str holds just the number, so the tap column expects the bare digit.
        record.tap_str = "" + n;
        record.windings_names = "AB" + n;
        record.voltage = "v" + n;
        record.r_meas = "r" + n;
        return record;
    }

    @Test
    public void wr10ReportsShowOneRowPerTapRecordAndRefillARecycledRow() {
        List<ReadTagWIFIActivity.mWR10_RapRecord> taps = Arrays.asList(tap(1), tap(2), tap(3));
        // getCount follows the list size of three, one row per tap record.
        WR10ReportsDrawerAdaptor adapter = new WR10ReportsDrawerAdaptor(app, taps, 0);
        assertEquals(3, adapter.getCount());
        View row = row(adapter, 0);
        assertEquals("1|AB1|v1|r1", String.join("|", text(row, R.id.lvm_tapRes1), text(row, R.id.lvm_WindRes1),
                text(row, R.id.lvm_VoltRes1), text(row, R.id.lvm_ResRes1)));

        // Passing the first row back as the recycled view must return that same object, refilled
        // with the second record instead of a new inflation.
        assertSame(row, adapter.getView(1, row, new ListView(app)));
        assertEquals("2|AB2|v2", String.join("|", text(row, R.id.lvm_tapRes1), text(row, R.id.lvm_WindRes1), text(row, R.id.lvm_VoltRes1)));
        // The recycled row was drawn at position 0 with the alternative shade, so this checks that
        // the colour is reset for position 1 as well.
        assertEquals(app.getColor(R.color.colorListview), colour(row));
    }

    static String[] values(String prefix, int count) {
        // Returns prefix0 up to prefix(count-1), for example values("v", 3) gives v0, v1 and v2.
        String[] values = new String[count];
        for (int i = 0; i < count; i++)
            values[i] = prefix + i;
        return values;
    }

    // Three windings, three taps on the side that tc_type names, one on the other
    static ReadTagWIFIActivity.mWR10_Report wr10(String tcType) {
        ReadTagWIFIActivity.mWR10_Report report = new ReadTagWIFIActivity.mWR10_Report();
        report.test_number = "4";
        report.name = "T1";
        report.number_of_taps = "3";
        report.tc_type = tcType;
        report.num_of_windings = "3";
        // Tap changer side "0" puts three taps on each of the first two windings and one on each
        // of the last two; any other value reverses that.
        report.taps_of_windings = tcType.equals("0") ? new String[]{"3", "3", "1", "1"} : new String[]{"1", "1", "3", "3"};
        report.windings_names = values("n", 32);
        report.voltage = values("v", 8);
        report.current = values("i", 8);
        report.r_meas = values("r", 8);
        report.r_corr = values("c", 8);
        report.diff = values("d", 8);
        report.time = values("t", 8);
        return report;
    }

    @Test
    public void wr10TapReportsShowTheFirstThreeWindingsInBothBlocks() {
        // Both reports use side "0"; with starting number 10, position 1 is labelled Test # 11.
        WR10TapReportsDrawerAdaptor adapter = new WR10TapReportsDrawerAdaptor(app, Arrays.asList(wr10("0"), wr10("0")), 10);
        View row = row(adapter, 1);
        assertEquals("Test # 11", text(row, R.id.lvm_Id));
        // The first block (ids ending 1 to 3) and the second block (ids ending 01 to 03) must hold
        // identical values: the first three names and index 2 of the voltage and time arrays.
        assertEquals("n0|n1|n2|v2|t2", String.join("|", text(row, R.id.lvm_WindRes1), text(row, R.id.lvm_WindRes2),
                text(row, R.id.lvm_WindRes3), text(row, R.id.lvm_VoltRes3), text(row, R.id.lvm_TimeRes3)));
        assertEquals("n0|n1|n2|v2|t2", String.join("|", text(row, R.id.lvm_WindRes01), text(row, R.id.lvm_WindRes02),
                text(row, R.id.lvm_WindRes03), text(row, R.id.lvm_VoltRes03), text(row, R.id.lvm_TimeRes03)));
    }

    static String joined(String prefix, int from) {
        // Concatenates eight consecutive names with no separator, for example joined("n", 8) gives
        // n8n9 through n15 as one string.
        StringBuilder names = new StringBuilder();
        for (int k = from; k < from + 8; k++)
            names.append(prefix).append(k);
        return names.toString();
    }

    @Test
    public void wr10dReportsBuildTheHvAndLvListsFromTheArraysByTapChangerSide() {
        // Here the label comes from the report's test_number of 4, not from the starting number 1
        // passed in.
        WR10dReportsDrawerAdaptor adapter = new WR10dReportsDrawerAdaptor(app, Arrays.asList(wr10("0"), wr10("1")), 1);

        View hvTaps = row(adapter, 0);
        assertEquals("Test # 4", text(hvTaps, R.id.lvm_Id));
        ListView hv = hvTaps.findViewById(R.id.ListHV1);
        ListView lv = hvTaps.findViewById(R.id.ListLV1);
        // Side "0" yields 6 HV rows and 2 LV rows, matching the tap counts 3+3 and 1+1 in
        // taps_of_windings.
        assertEquals(6, hv.getAdapter().getCount());
        assertEquals(2, lv.getAdapter().getCount());
        View hvLast = hv.getAdapter().getView(5, null, hv);
        // The last HV row carries tap 3, names n8 to n15 joined, and voltage index 5.
        assertEquals("3|" + joined("n", 8) + "|v5", String.join("|", text(hvLast, R.id.lvm_tapRes1), text(hvLast, R.id.lvm_WindRes1),
                text(hvLast, R.id.lvm_VoltRes1)));
        View lvSecond = lv.getAdapter().getView(1, null, lv);
        // LV row 1 reads voltage index 7: the expected voltages run across the 6 HV rows first (0
        // to 5) and then the LV rows (6 and 7).
        assertEquals(joined("n", 24) + "|v7", text(lvSecond, R.id.lvm_WindRes1) + "|" + text(lvSecond, R.id.lvm_VoltRes1));
        // The list with more rows must get the larger layout height, and even the shorter list
        // must have a positive one.
        assertTrue(hv.getLayoutParams().height > lv.getLayoutParams().height && lv.getLayoutParams().height > 0);

        View lvTaps = row(adapter, 1);
        hv = lvTaps.findViewById(R.id.ListHV1);
        lv = lvTaps.findViewById(R.id.ListLV1);
        // Side "1" flips the counts to 2 HV rows and 6 LV rows; LV row 5 then reads voltage index
        // 7, the last of the eight entries.
        assertEquals(2, hv.getAdapter().getCount());
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals("v7", text(lv.getAdapter().getView(5, null, lv), R.id.lvm_VoltRes1));
        assertTrue(lv.getLayoutParams().height > hv.getLayoutParams().height);
    }
}
