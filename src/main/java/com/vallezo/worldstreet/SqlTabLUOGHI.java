/*
 * Holds one place: a name, a latitude, a longitude and an optional position. The four-argument
 * constructor sets all four fields. The three-argument one leaves the position null.
 */
package com.vallezo.worldstreet;

public class SqlTabLUOGHI {

    Integer _LUOGOposizione;
    String _LUOGOluogo;
    Double _LUOGOlatitudine;
    Double _LUOGOlongitudine;

    public SqlTabLUOGHI(String luogo, double latitudine, double longitudine){
        this._LUOGOluogo= luogo;
        this._LUOGOlatitudine = latitudine;
        this._LUOGOlongitudine = longitudine;

    }
    public SqlTabLUOGHI(int posizione, String luogo, double latitudine, double longitudine){
        this._LUOGOposizione= posizione;
        this._LUOGOluogo= luogo;
        this._LUOGOlatitudine = latitudine;
        this._LUOGOlongitudine = longitudine;

    }
    /**
     * Returns null for objects built with the three-argument constructor.
     */
    public Integer get_LUOGOposizione(){
        return this._LUOGOposizione;
    }
    public void set_LUOGOposizione(int posizione){
        this._LUOGOposizione= posizione;
    }

    public String get_LUOGOluogo(){
        return this._LUOGOluogo;
    }
    public void set_LUOGOluogo(String luogo){
        this._LUOGOluogo= luogo;
    }

    /**
     * Unboxing cannot hit null here, because both constructors set latitude and longitude.
     */
    public double get_LUOGOlatitudine(){
        return this._LUOGOlatitudine;
    }
    public void set_LUOGOlatitudine(double latitudine){
        this._LUOGOlatitudine= latitudine;
    }

    public double get_LUOGOlongitudine(){
        return this._LUOGOlongitudine;
    }
    public void set_LUOGOlongitudine(double longitudine){
        this._LUOGOlongitudine= longitudine;
    }
}
