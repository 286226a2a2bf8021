/*
 * Robolectric tests drive the activities through their own buttons and list listeners and check
 * the results in the "preferiti" database and on screen. They cover the splash timing, validation
 * when saving, list rows, the result from a tapped place, long-press deletion through a dialog,
 * reading and updating rows by id, and the Help text. The db field lets a test insert rows
 * directly or read back what the UI saved. Each test assumes the table starts empty. The helpers
 * save, preferiti and answer repeat the user steps that several tests share.
 */
package com.vallezo.worldstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorldStreetTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own handler on the
     * shared database name.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication(), "preferiti");

    @Test
    public void launcherShowsTheSplashThenMainActivityOnce() {
        // The launcher intent comes from the manifest, so this checks that SplashActivity is the
        // entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vallezo.worldstreet");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The clock is advanced in steps. After 1 second nothing has started, and after 2 seconds
        // MainActivity has started. Five more seconds start nothing else, so the splash delay is
        // over 1 and at most 2 seconds and fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStarts(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedPlacesComeBackAndAnEmptyCoordinateSavesNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "Roma", "41.9", "12.5");
        save(main, "Milano", "45.46", "9.19");
        // The empty latitude makes parseDouble throw, so only two rows exist and the latest toast
        // is the error.
        save(main, "Vuoto", "", "9.19");
        assertEquals("COORDINATE NON VALIDE", ShadowToast.getTextOfLatestToast());
        Cursor cursor = db.fetchALL();
        assertEquals(2, cursor.getCount());
        // Rows are expected in insertion order. Column 1 is the name and columns 2 and 3 are the
        // coordinates, and a delta of 0 demands an exact round trip of the double.
        cursor.moveToFirst();
        assertEquals("Roma", cursor.getString(1));
        assertEquals(41.9, cursor.getDouble(2), 0);
        assertEquals(12.5, cursor.getDouble(3), 0);
        cursor.moveToNext();
        assertEquals("Milano", cursor.getString(1));
    }

    @Test
    public void savedPlacesShowAsRows() {
        db.addLuogo(new SqlTabLUOGHI("Roma", 41.9, 12.5));
        db.addLuogo(new SqlTabLUOGHI("Milano", 45.46, 9.19));
        ListView list = preferiti(Robolectric.buildActivity(MainActivity.class).setup().get());
        // getChildCount counts rows that have been laid out, and both rows fit after setup.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Milano", text(row, R.id.indirizzo));
        // The row shows the double's string form, so 45.46 appears as "45.46".
        assertEquals("45.46", text(row, R.id.latitudine));
        assertEquals("9.19", text(row, R.id.longitudine));
    }

    @Test
    public void tappedPlaceBringsItsCoordinatesToTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "Roma", "41.9", "12.5");
        save(main, "Milano", "45.46", "9.19");
        ListView list = preferiti(main);
        // This taps row 0, which is Roma because rows come in insertion order.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Preferiti preferiti = (Preferiti) list.getContext();
        assertTrue(preferiti.isFinishing());
        // Code 2 is the only result code that MainActivity's onActivityResult acts on.
        assertEquals(2, shadowOf(preferiti).getResultCode());
        // Robolectric does not deliver results by itself, so the result intent is handed to main
        // here.
        shadowOf(main).receiveResult(preferiti.getIntent(), 2, shadowOf(preferiti).getResultIntent());
        assertEquals("41.9", text(main.getWindow().getDecorView(), R.id.latitudine));
        assertEquals("12.5", text(main.getWindow().getDecorView(), R.id.longitudine));
    }

    @Test
    public void longPressDeletesThePlaceOnOkOnlyAndAllRowsOfItsName() {
        db.addLuogo(new SqlTabLUOGHI("Roma", 41.9, 12.5));
        db.addLuogo(new SqlTabLUOGHI("Milano", 45.46, 9.19));
        db.addLuogo(new SqlTabLUOGHI("Roma", 41.8, 12.4));
        ListView list = preferiti(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The negative button must leave all three rows.
        answer(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getCount());
        // OK on row 0 (Roma) removes both Roma rows, so deletion goes by name, not by id. Three
        // rows become one.
        answer(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getCount());
        Cursor cursor = db.fetchALL();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Milano", cursor.getString(1));
    }

    @Test
    public void getLuogoReadsByIdAndUpdateLuogoChangesOnlyAnExistingPlace() {
        db.addLuogo(new SqlTabLUOGHI("Roma", 41.9, 12.5));
        // The first row in an empty table is expected to get id 1.
        SqlTabLUOGHI roma = db.getLuogo(1);
        assertEquals("Roma", roma.get_LUOGOluogo());
        assertEquals(41.9, roma.get_LUOGOlatitudine(), 0);
        assertEquals(12.5, roma.get_LUOGOlongitudine(), 0);
        assertEquals(1, db.updateLuogo(new SqlTabLUOGHI(1, "Napoli", 40.85, 14.27)));
        assertEquals("Napoli", db.getLuogo(1).get_LUOGOluogo());
        assertEquals(14.27, db.getLuogo(1).get_LUOGOlongitudine(), 0);
        // updateLuogo returns the number of rows changed, and id 7 does not exist, so it returns
        // 0.
        assertEquals(0, db.updateLuogo(new SqlTabLUOGHI(7, "Torino", 45.07, 7.69)));
    }

    @Test
    public void helpButtonShowsTheHelpTextLineByLine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.help).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarts(Help.class, intent);
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        // The path is relative to the working directory of the test run, and the view must show
        // the whole file unchanged.
        String testo = new String(Files.readAllBytes(Paths.get("src/main/assets/help.txt")), StandardCharsets.UTF_8);
        assertEquals(testo, text(help.getWindow().getDecorView(), R.id.testo_help));
    }

    /**
     * An empty string here tests the parse failure in MainActivity.
     */
    private static void save(MainActivity main, String nome, String latitudine, String longitudine) {
        ((EditText) main.findViewById(R.id.nome)).setText(nome);
        ((EditText) main.findViewById(R.id.latitudine)).setText(latitudine);
        ((EditText) main.findViewById(R.id.longitudine)).setText(longitudine);
        main.findViewById(R.id.salva).performClick();
    }

    /** Opens the saved places as MainActivity's button does. */
    private static ListView preferiti(MainActivity main) {
        main.findViewById(R.id.preferiti).performClick();
        // The activity was started with startActivityForResult, so it shows up here and not in
        // getNextStartedActivity.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertStarts(Preferiti.class, intent);
        // Preferiti is built from the captured intent, so it sees the same extras as a real
        // launch.
        Preferiti preferiti = Robolectric.buildActivity(Preferiti.class, intent).setup().get();
        return preferiti.findViewById(R.id.listaIndirizzi);
    }

    private static void answer(ListView list, int position, int button) {
        // The listener is called directly, and the dialog it opens is then taken as the latest
        // one.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs posted work, so the list's count reflects the deletion before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarts(Class<?> activity, Intent intent) {
        // Only the component's class name is compared, not extras or flags.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
