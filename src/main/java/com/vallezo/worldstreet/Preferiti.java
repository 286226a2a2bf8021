/*
 * Lists the rows of the "preferiti" table in a ListView, showing each row's name, latitude and
 * longitude. Tapping a row sends that row's latitude and longitude back to the calling activity
 * and closes this screen. Long-pressing a row asks for confirmation and, on OK, deletes the place
 * by its shown name, then requeries the shared cursor so the list redraws. The database handler
 * and cursor are opened in onCreate and closed in onDestroy.
 */
package com.vallezo.worldstreet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class Preferiti extends AppCompatActivity {

    ListView indirizzi;
    DatabaseHandler db;
    Cursor cursor;
    final Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferiti);

        db = new DatabaseHandler(this, "preferiti");
        // Columns and view ids pair up by position: nome fills indirizzo, latitudine fills
        // latitudine, longitudine fills longitudine.
        final String nomeColonne[] = new String[]{"nome", "latitudine", "longitudine"};
        final int idTextViews[] = new int[]{R.id.indirizzo, R.id.latitudine, R.id.longitudine};
        cursor = db.fetchALL();
        // Flags 0 registers no content observer, so the list only changes when the cursor is
        // requeried by hand, as the delete handler does.
        final SimpleCursorAdapter arrayAdapter = new SimpleCursorAdapter(this, R.layout.model, cursor, nomeColonne, idTextViews,0);
        indirizzi = findViewById(R.id.listaIndirizzi);
        indirizzi.setAdapter(arrayAdapter);

        indirizzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Values come from the row's TextViews rather than the cursor, so the caller gets
                // the coordinates as the text displayed, passed as CharSequence extras.
                TextView lat = view.findViewById(R.id.latitudine);
                TextView lon = view.findViewById(R.id.longitudine);

                Intent i = new Intent();
                i.putExtra("LATITUDINE",lat.getText());
                i.putExtra("LONGITUDINE",lon.getText());
                // The caller receives result code 2, not RESULT_OK, together with the two extras.
                setResult(2,i);
                finish();
            }
        });
        indirizzi.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                LayoutInflater li = LayoutInflater.from(ctx);
                View promptsView = li.inflate(R.layout.messaggio, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
                alertDialogBuilder.setView(promptsView);
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The place to delete is identified only by the name text shown in the
                        // long-pressed row.
                        TextView nome = view.findViewById(R.id.indirizzo);
                        DatabaseHandler db = new DatabaseHandler(ctx, "preferiti");
                        db.cancellaLuogo(ctx, (String) nome.getText());
                        // Requerying the same cursor the adapter holds is what removes the deleted
                        // row from view; notifying alone would redraw stale data.
                        cursor.requery();
                        arrayAdapter.notifyDataSetChanged();
                    }
                });
                alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }

                });


                // Back and outside touches are ignored, so only OK or CANCEL closes the dialog.
                alertDialogBuilder.setCancelable(false);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // Returning true consumes the long press, so the row's click handler does not also
                // return a result.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        //CHIUDO IL CURSORE DELLA LISTA E IL DATABASE
        cursor.close();
        db.close();
        super.onDestroy();
    }

}
