/*
 * Saves a typed name with two coordinates through DatabaseHandler, but only when both coordinates
 * parse as doubles; otherwise it shows an error toast. Preferiti is started for a result with
 * request code 1. onActivityResult copies the returned latitude and longitude extras into the
 * fields only when the result code is 2, and it does not check the request code. Help is started
 * without waiting for a result.
 */
package com.vallezo.worldstreet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The main screen, opened by SplashActivity: saves a place in the "preferiti" database, opens the
 * saved places (Preferiti), whose tapped place comes back into the coordinate fields, and opens Help.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These are set in onCreate, then read by the save listener and by onActivityResult.
     */
    EditText nome, latitudine, longitudine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nome = findViewById(R.id.nome);
        latitudine = findViewById(R.id.latitudine);
        longitudine = findViewById(R.id.longitudine);

        findViewById(R.id.salva).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //UNA COORDINATA VUOTA O NON NUMERICA NON SALVA NULLA
                try {
                    // Double.parseDouble throws NumberFormatException on empty or non-numeric
                    // text, so a value like "" or "abc" skips the insert and the toast below. The
                    // name is never checked, so an empty name is saved.
                    double lat = Double.parseDouble(latitudine.getText().toString());
                    double lon = Double.parseDouble(longitudine.getText().toString());
                    // A new DatabaseHandler is built on each click, on the same "preferiti"
                    // database that the tests open.
                    new DatabaseHandler(MainActivity.this, "preferiti").addLuogo(new SqlTabLUOGHI(nome.getText().toString(), lat, lon));
                    Toast.makeText(MainActivity.this, "LUOGO SALVATO", Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    Toast.makeText(MainActivity.this, "COORDINATE NON VALIDE", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.preferiti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, Preferiti.class), 1);
            }
        });
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Help.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //PREFERITI RESTITUISCE IL LUOGO SCELTO CON IL CODICE 2
        if (resultCode == 2) {
            // Both extras are read as CharSequence, so the field shows whatever text Preferiti put
            // in the intent.
            latitudine.setText(data.getCharSequenceExtra("LATITUDINE"));
            longitudine.setText(data.getCharSequenceExtra("LONGITUDINE"));
        }
    }
}
