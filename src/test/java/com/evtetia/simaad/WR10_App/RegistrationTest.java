/*
 * Robolectric tests that drive the stick reader screen in its Animal, Milk, Survey and tag-change
 * modes by handing it reader frames, then check what was stored: Sheep, Milk, Survey and TagChange
 * rows, or the milk group table kept in shared preferences. The helpers below feed a frame, pop
 * the next started activity and build it from that same intent, fill form fields and press Save,
 * so each test reads as a scan-then-form sequence. The reader, prefs, app and text members used
 * here are inherited from AppTestBase.
 */
package com.evtetia.simaad.WR10_App;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.evtetia.simaad.WR10_App.Model.Milk;
import com.evtetia.simaad.WR10_App.Model.Sheep;
import com.evtetia.simaad.WR10_App.Model.Survey;
import com.evtetia.simaad.WR10_App.Model.TagChange;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RegistrationTest extends AppTestBase {
    /**
     * Matches a four-digit year, then month and day separated by slashes, then a 24-hour time, for
     * example 2000/01/31 09:05:07; it checks only the shape of the stamp, not that the date is
     * real.
     */
    static final String TIME = "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}";

    // A frame as the reader's communication thread hands it to the screen
    void receive(StickReaderWIFIActivity reader, String tag) {
        // Calling run() directly instead of posting it makes the screen's reaction finish before
        // this helper returns, so assertions can follow immediately.
        reader.new updateUIThread("!" + tag + "?", reader.getString(R.string.StickReaderWifi_6)).run();
    }

    <T extends Activity> T opened(Class<T> screen, String id) {
        // Each call consumes one started intent, so a later call sees the next one or null; the
        // duplicate-tag checks rely on null meaning no form was opened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        // The form is built from the same intent, so it receives the "id" extra, which is "Add" or
        // a record id, exactly as the reader sent it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    static void save(Activity form) {
        form.findViewById(R.id.btn_Save).performClick();
        // A saved form must finish itself; the milk group form is the exception and is clicked
        // directly because it stays open for the next row.
        assertTrue(form.isFinishing());
    }

    void check(StickReaderWIFIActivity reader, int box) {
        reader.findViewById(box).performClick();
    }

    void toastIs(int text) {
        // Only the latest toast is compared, so an earlier toast with the right text would not
        // satisfy this.
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void animalAutomaticSavesANewTagWithPrefsPositionAndTimeAndOnlyOnce() {
        prefs.edit().putString("State", "Tehran").putString("Town", "Rey").putString("City", "Rey")
                .putString("Section", "Kahrizak").putString("Village", "Ali Abad").putString("IMEI", "3567")
                .putString("User", "ali").apply();
        StickReaderWIFIActivity reader = reader("Animal").get();
        // performClick toggles the box, so a second click on the same box turns the mode off
        // again, as the survey test does.
        check(reader, R.id.checkboxAutomatic);

        receive(reader, "982000000000001");
        Sheep sheep = Sheep.listAll(Sheep.class).get(0);
        assertEquals("982000000000001", sheep.ertag);
        assertEquals("Tehran|Rey|Rey|Kahrizak|Ali Abad|3567|ali", String.join("|",
                sheep.state, sheep.town, sheep.city, sheep.section, sheep.village, sheep.imei, sheep.user));
        assertEquals("35.7,51.4", sheep.location);
        assertTrue(sheep.time.matches(TIME));
        toastIs(R.string.RegisteSuccess);

        // Re-reading the same tag must neither add a row nor open a form; it only shows the exists
        // toast.
        receive(reader, "982000000000001");
        assertEquals(1, Sheep.count(Sheep.class));
        toastIs(R.string.ExistSuccess);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void animalFormAddsANewTagAndEditsAKnownOne() {
        StickReaderWIFIActivity reader = reader("Animal").get();
        receive(reader, "982000000000002");
        SheepActivity form = opened(SheepActivity.class, "Add");
        assertEquals("982000000000002", text(form, R.id.edt_ErTag));
        type(form, R.id.edt_Race, "Afshari");
        save(form);
        Sheep added = Sheep.listAll(Sheep.class).get(0);
        assertEquals("Afshari", added.race);
        assertEquals("35.7,51.4", added.location);

        receive(reader, "982000000000002");
        // A known tag opens the form with the stored row's id instead of "Add", and saving edits
        // that row in place.
        form = opened(SheepActivity.class, added.getId().toString());
        assertEquals("Afshari", text(form, R.id.edt_Race));
        type(form, R.id.edt_Race, "Zel");
        save(form);
        assertEquals(1, Sheep.count(Sheep.class));
        assertEquals("Zel", Sheep.findById(Sheep.class, added.getId()).race);
    }

    @Test
    public void milkTagsEnterTheGroupTableOnceAndAtMost100() {
        StickReaderWIFIActivity reader = reader("Milk").get();
        receive(reader, "12345");
        // A short tag is left-padded with zeros to 15 digits, so 12345 gains 10 zeros; keys end in
        // the row index and CurrentIndex is the next free row.
        assertEquals("000000000012345", prefs.getString("G_ErTag0", ""));
        assertTrue(prefs.getString("G_Time0", "").matches(TIME));
        assertEquals(1, prefs.getInt("CurrentIndex", 0));
        assertEquals(1, prefs.getInt("Incomplete_count", 0));

        receive(reader, "12345");
        assertEquals(1, prefs.getInt("CurrentIndex", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\n000000000012345"));

        // Setting CurrentIndex to 100 fakes a full table, so the next tag is refused; TxtResult
        // still lists only row 0 because rows 1 to 99 were never written.
        prefs.edit().putInt("CurrentIndex", 100).apply();
        receive(reader, "982000000000003");
        assertEquals(100, prefs.getInt("CurrentIndex", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("100"));
        assertEquals("000000000012345\n", text(reader, R.id.TxtResult));
    }

    // The manual dialog's body number and ear tag entries, in that order
    static List<EditText> entries(View view, List<EditText> found) {
        // A depth-first walk collects entries in layout order, which makes index 0 the body number
        // box and index 1 the ear tag box.
        if (view instanceof EditText)
            found.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                entries(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    AlertDialog manual(StickReaderWIFIActivity reader, String bodyNumber, String erTag) {
        reader.findViewById(R.id.btn_test).performClick();
        // Idling the main looper lets the dialog show before it is fetched as the latest one.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> boxes = entries(dialog.getWindow().getDecorView(), new ArrayList<>());
        boxes.get(0).setText(bodyNumber);
        boxes.get(1).setText(erTag);
        // The negative button submits; a refused entry leaves the dialog showing, and an accepted
        // one closes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return dialog;
    }

    @Test
    public void registerManuallyTakesABodyNumberOrA15DigitTagAndRefusesEmptyAndDuplicates() {
        StickReaderWIFIActivity reader = reader("Milk").get();
        // A 5-digit tag with no body number is refused like empty input, and no row is added.
        assertTrue(manual(reader, "", "12345").isShowing());
        assertEquals("شماره بدن یا پلاک را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("CurrentIndex", 0));

        assertFalse(manual(reader, "77", "").isShowing());
        assertEquals("77", prefs.getString("G_BodyNumber0", ""));
        assertEquals(1, prefs.getInt("CurrentIndex", 0));

        assertTrue(manual(reader, "77", "").isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\n77"));

        // The tag goes into row 1 after the body-number row, and Incomplete_count counts both
        // pending rows.
        assertFalse(manual(reader, "", "982000000000004").isShowing());
        assertEquals("982000000000004", prefs.getString("G_ErTag1", ""));
        assertEquals(2, prefs.getInt("Incomplete_count", 0));
        assertTrue(manual(reader, "", "982000000000004").isShowing());
        assertEquals(2, prefs.getInt("CurrentIndex", 0));
        assertEquals("77\n982000000000004\n", text(reader, R.id.TxtResult));
    }

    @Test
    public void registerGroupValuesWalksTheTableAndSavesMilkRecords() {
        StickReaderWIFIActivity reader = reader("Milk").get();
        receive(reader, "982000000000005");
        receive(reader, "982000000000006");
        reader.findViewById(R.id.btn_RegGrupValue).performClick();
        // The group walk opens a single add form that starts at row 0.
        MilkRecord form = opened(MilkRecord.class, "Add");

        assertEquals("982000000000005", text(form, R.id.edt_ErTag));
        type(form, R.id.edt_mValue, "12.5");
        type(form, R.id.edt_FatPercent, "3.4");
        type(form, R.id.edt_ProteinPercent, "3.1");
        // Save is clicked without the finishing check because the form moves on to row 1 instead
        // of closing.
        form.findViewById(R.id.btn_Save).performClick();
        assertEquals("12.5|3.4|3.1", String.join("|", prefs.getString("G_Value0", ""),
                prefs.getString("G_FatPercent0", ""), prefs.getString("G_ProteinPercent0", "")));
        assertEquals(1, prefs.getInt("Incomplete_count", 0));
        Milk milk = Milk.listAll(Milk.class).get(0);
        assertEquals("982000000000005|12.5|3.4|3.1", String.join("|", milk.ertag, milk.mvalue, milk.fatpercent, milk.proteinpercent));
        // The milk record takes the time stamp from when the tag was scanned into the row, not
        // from when it was saved.
        assertEquals(prefs.getString("G_Time0", ""), milk.mtime);

        assertEquals("982000000000006", text(form, R.id.edt_ErTag));
        assertEquals("", text(form, R.id.edt_mValue));
        type(form, R.id.edt_mValue, "10");
        save(form);
        // The -1 defaults show that both counters were written back as 0 once the last row was
        // saved, not merely left absent.
        assertEquals(0, prefs.getInt("CurrentIndex", -1));
        assertEquals(0, prefs.getInt("Incomplete_count", -1));
        assertEquals(2, Milk.count(Milk.class));
    }

    @Test
    public void surveySavesByAutomaticAndRepeatOrOpensTheFormToAddOrEdit() {
        prefs.edit().putString("FarmCode", "F7").apply();
        StickReaderWIFIActivity reader = reader("Survey").get();
        // With both Automatic and AutomaticRepeat on, every frame is saved, including a repeated
        // tag, which gives 2 rows.
        check(reader, R.id.checkboxAutomatic);
        check(reader, R.id.checkboxAutomaticRepeat);
        receive(reader, "982000000000007");
        receive(reader, "982000000000007");
        assertEquals(2, Survey.count(Survey.class));

        // Turning repeat off makes a known tag refused, while a new tag is still saved with the
        // stored farm code.
        check(reader, R.id.checkboxAutomaticRepeat);
        receive(reader, "982000000000007");
        toastIs(R.string.ExistSuccess);
        receive(reader, "982000000000008");
        assertEquals(3, Survey.count(Survey.class));
        assertEquals("F7", Survey.find(Survey.class, "ertag = ?", "982000000000008").get(0).farmcode);

        // With Automatic off and repeat on, even a known tag opens an empty add form, which saves
        // a fourth row.
        check(reader, R.id.checkboxAutomatic);
        check(reader, R.id.checkboxAutomaticRepeat);
        receive(reader, "982000000000007");
        SurveyActivity form = opened(SurveyActivity.class, "Add");
        assertTrue(text(form, R.id.txt_sTime).matches(TIME));
        save(form);
        assertEquals(4, Survey.count(Survey.class));

        // With both boxes off, a known tag opens its existing row for editing, and the count stays
        // at 4.
        check(reader, R.id.checkboxAutomaticRepeat);
        receive(reader, "982000000000008");
        Survey known = Survey.find(Survey.class, "ertag = ?", "982000000000008").get(0);
        form = opened(SurveyActivity.class, known.getId().toString());
        type(form, R.id.edt_Description, "lame");
        save(form);
        assertEquals("lame", Survey.findById(Survey.class, known.getId()).description);
        assertEquals(4, Survey.count(Survey.class));
    }

    @Test
    public void tagChangeKeepsTheFirstTagAsOldAndOpensTheFormWithTheSecond() {
        StickReaderWIFIActivity reader = reader("Animal").get();
        ((Spinner) reader.findViewById(R.id.spinType)).setSelection(3);
        receive(reader, "982000000000009");
        assertNull(shadowOf(app).getNextStartedActivity());

        receive(reader, "982000000000010");
        TagChangeActivity form = opened(TagChangeActivity.class, "Add");
        type(form, R.id.edt_BodyNumber, "12");
        save(form);
        TagChange change = TagChange.listAll(TagChange.class).get(0);
        assertEquals("12|982000000000009|982000000000010", String.join("|", change.bodynumber, change.oldertag, change.newertag));
        assertTrue(change.ttime.matches(TIME));
    }
}
