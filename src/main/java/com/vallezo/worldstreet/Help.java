/*
 * Shows the help screen: onCreate inflates the help layout, finds its text view and fills it with
 * the text that leggiFile reads from the bundled help.txt asset as UTF-8. If opening or reading
 * fails, the error is printed and whatever was read so far, possibly nothing, is shown.
 */
package com.vallezo.worldstreet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Help extends AppCompatActivity {

    public TextView testo_help;

    // TRASFORMA IL FILE TXT DI HELP IN UNA STRING
    public String leggiFile() {
        StringBuilder str = new StringBuilder();
        BufferedReader reader = null;

        try {

            // getAssets needs the activity's context, so leggiFile is called from onCreate.
            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("help.txt"), "UTF-8"));

            // readLine drops line terminators, so a line break is appended after each line.
            String riga;
            while ((riga = reader.readLine()) != null) str.append(riga).append('\n');

        } catch (IOException e) {
            System.out.println("IMPOSSIBILE APRIRE IL FILE");
        } finally {
            // reader stays null when opening the asset throws, so this check skips close in that
            // case.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    System.out.println("IMPOSSIBILE CHIUDERE IL FILE");
                }
            }
        }

        return str.toString();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        testo_help = findViewById(R.id.testo_help);
        testo_help.setText(leggiFile());
    }

    /**
     * No items are added, so the options menu has no entries.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

}
