package com.vallezo.worldstreet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/*
* DatabaseHandler e' la classe per la gestione del Database utilizzato per salvare all'interno
* dell'applicazione i luoghi che sono stati salvati.
* Questa classe eredita da SQLiteOpenHelper perchè supporta le operazioni di creazione, apertura
* e gestione della versione del database.
*/
public class DatabaseHandler extends SQLiteOpenHelper {

    //CONTATORE DELLA VERSIONE DEL DATABASE
    private static final int DATABASE_VERSION = 1;

    //NOME DELLA TABELLA DEL DATABASE: TAB_LOCALITA:
    private static final String TAB_LOCALITA = "CustomButton";

    //NOME DELLE COLONNE DELLA TABELLA: KEY_NOME_COLONNA
    private static final String KEY_POS = "_id";
    private static final String KEY_LUOGO = "nome";
    private static final String KEY_LATITUDINE = "latitudine";
    private static final String KEY_LONGITUDINE = "longitudine";

    /*
        DatabaseHandler è il costruttore per la classe DatabaseHandler(), riceve il nome del
        database da aprire o creare.
     */
    public DatabaseHandler(Context context,String DATABASE_NOME) {

        // The null factory selects the default cursor. DATABASE_VERSION passed here decides
        // whether onCreate, onUpgrade or onDowngrade run on first open, and any change to it
        // erases every saved place.
        super(context, DATABASE_NOME, null, DATABASE_VERSION);
    }

    /*
        Sovrascrivo questo metodo per creare la tabella in caso non dovesse essere presente o nel caso
        in cui avessi cancellato il Database
        Creo innanzitutto una stringa contenente le query per la creazione della tabella del database,
        appoggiandomi alle costanti definite in precedenza.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //STRINGA PER LA CREAZIONE DELLA TABELLA
        String CREAZIONE_TABELLA_LUOGHI = "CREATE TABLE " + TAB_LOCALITA + "(" + KEY_POS + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_LUOGO + " TEXT,"+ KEY_LATITUDINE + " DOUBLE," + KEY_LONGITUDINE + " DOUBLE" + ")";
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again. The name "_id" is
        // the one Android's CursorAdapter requires, so the fetchALL cursor can feed one.
        db.execSQL(CREAZIONE_TABELLA_LUOGHI);
    }

    /*
        Sovrascrivo questo metodo per settare l'upgrade del database, del quale si desideri cancellare
        la stessa tabella e di creare una nuova tabella
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //CANCELLA TABELLA CREATA SE ESISTE
        String DROP_TABELLA_LUOGHI = "DROP TABLE IF EXISTS " + TAB_LOCALITA;
        // The drop has to come first: onCreate uses a plain CREATE TABLE, which fails if the table
        // still exists. All saved rows are lost on any version change, up or down.
        db.execSQL(DROP_TABELLA_LUOGHI);
        //CREA UNA NUOVA TABELLA
        onCreate(db);
    }
    /*
        Sovrascrivo questo metodo per tornare ad una versione inferiore del database
     */
    @Override
    public void onDowngrade(SQLiteDatabase db,int oldVersion,int newVersion) {
        //CHIAMO ONUPGRADE
        onUpgrade(db,oldVersion,newVersion);
    }
    /*
        addLuogo() è il metodo della classe DatabaseHandler che consente di aggiungere un nuovo
        luogo nel database, per effettuare questa operazione utilizzo il metodo passo dei parametri
        necessari (territorio, latitudine, longitudine) per la creazione dell'indirizzo sotto forma
        di oggetto della classe SQLTabLUOGHI
     */
    public void addLuogo(SqlTabLUOGHI luogo) {
        //APRO IL DATABASE IN SCRITTURA
        SQLiteDatabase db = this.getWritableDatabase();
        //USO CONTENTVALUES PER MEMORIZZARE LE VARIABILI DA PASSARE
        ContentValues values = new ContentValues();
        // The name also serves as the key for cancellaLuogo, so places saved under the same name
        // are deleted together.
        values.put(KEY_LUOGO, luogo.get_LUOGOluogo());
        values.put(KEY_LATITUDINE, luogo.get_LUOGOlatitudine());
        values.put(KEY_LONGITUDINE, luogo.get_LUOGOlongitudine());
        //INSERISCO IL NUOVO LUOGO NEL DATABASE, CHIUDO IL DATABASE APERTO IN SCRITTURA
        db.insert(TAB_LOCALITA, null, values);
        db.close();
    }

    /*
        getLuogo() ha lo scopo di estrarre da DATABASE le informazioni associate al luogo,
        null se nessun luogo ha quell'id
    */
    public SqlTabLUOGHI getLuogo(int id) {
        //APRO IL DATABASE IN LETTURA
        SQLiteDatabase db = this.getReadableDatabase();
        // At most one row matches because _id is the primary key. The projection order fixes the
        // indices read below: 0 id, 1 name, 2 latitude, 3 longitude.
        Cursor cursore = db.query(TAB_LOCALITA, new String[] {KEY_POS,KEY_LUOGO,KEY_LATITUDINE,KEY_LONGITUDINE},
                            KEY_POS + "=?", new String[] {String.valueOf(id)}, null,null,null,null);
        if(cursore != null && !cursore.moveToFirst()) {
            cursore.close();
            return null;
        }
        //PASSO ALL'OGGETTO GLI ATTRIBUTI ESTRATTI DAL CURSORE, POI CHIUDO IL CURSORE
        SqlTabLUOGHI luogo = new SqlTabLUOGHI(Integer.parseInt(cursore.getString(0)), cursore.getString(1), Double.parseDouble(cursore.getString(2)), Double.parseDouble(cursore.getString(3)));
        cursore.close();
        return luogo;
    }
    /*
        updateLuogo() e' il metodo utilizzato per modificare le informazioni di un luogo.
        Il metodo riprende quello di addLuogo, differenziandosi nell'indicare la
        posizione del dato all'interno del database che si intende modificare.
    */
    public int updateLuogo(SqlTabLUOGHI luogo) {
        //APRO IL DATABASE IN SCRITTURA
        SQLiteDatabase db = this.getWritableDatabase();
        //USO CONTENTVALUES PER MEMORIZZARE LE VARIABILI DA PASSARE
        ContentValues values = new ContentValues();
        // The id is rewritten with the same value the WHERE clause selects, so the key never
        // changes. The result is the number of rows changed, 0 when no row has that id.
        values.put(KEY_POS,luogo.get_LUOGOposizione());
        values.put(KEY_LUOGO, luogo.get_LUOGOluogo());
        values.put(KEY_LATITUDINE, luogo.get_LUOGOlatitudine());
        values.put(KEY_LONGITUDINE, luogo.get_LUOGOlongitudine());
        //CAMBIO I VALORI ALL'INTERNO DEL DATABASE SECONDO QUANTO DESCRITTO IN PRECEDENZA
        return db.update(TAB_LOCALITA,values, KEY_POS + " = ?", new String[] {String.valueOf(luogo.get_LUOGOposizione())});
    }
    /*
        cancellaLuogo() e' la modalita utilizzata per rimuovere dal Database le righe
        del luogo con il nome indicato
    */
    public void cancellaLuogo(Context context, String luogo) {
        //APRO IL DATABASE IN LETTURA
        SQLiteDatabase db = this.getReadableDatabase();
        //PROVO AD ESEGUIRE L'OPERAZIONE CHE PREVEDE LA CANCELLAZIONE DEI DATI DEL LUOGO SELEZIONATO DAL DATABASE E CHIUDO IL DATABASE PRECEDENTEMENTE APERTO IN LETTURA (CON EVENTUALI ECCEZIONI)
        try {
            //UTILIZZO IL COMANDO DB.delete PER RIMUOVERE LE RIGHE--->where KEY_LUOGO=?--->new String[] {luogo}
            db.delete(TAB_LOCALITA, KEY_LUOGO + "=?",new String[]{luogo});
            //CHIUDO IL DATABASE APERTO IN LETTURA
            db.close();
        }
        //CHIUDO IL DATABASE
        catch(SQLiteException e) {
            // The database is closed on both paths. The exception is only printed, so the caller
            // is not told whether any row was removed.
            db.close();
            e.printStackTrace();
        }
    }
    /*
        Il metodo fetchALL() è utilizzato per raccogliere le informazioni legate a tutti i luoghi salvati
        all'interno del DATABASE
     */
    public Cursor fetchALL() {
        //APRO IL DATABASE IN SCRITTURA
        SQLiteDatabase db = this.getWritableDatabase();
        //QUERY CHE ESTRAE TUTTI I LUOGHI SALVATI
        String SELEZIONA_QUERY = "SELECT  * FROM " + TAB_LOCALITA;
        // The cursor is returned open and belongs to the caller. SELECT * yields columns in
        // creation order: _id, nome, latitudine, longitudine.
        return db.rawQuery(SELEZIONA_QUERY, null);
    }

}
