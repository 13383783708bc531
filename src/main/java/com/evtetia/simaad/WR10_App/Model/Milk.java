/*
 * Sugar ORM record of one milking: animal, herd and farm identity, time, turn, amount, unit, fat
 * and protein, plus the device, user and location that saved it. Fields are public, and MilkRecord
 * writes the form's values into them directly before save.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Milk extends SugarRecord {
    public String ertag;
    public String bodynumber;
    /**
     * Holds the text form of an int pref, so a missing code arrives as "0".
     */
    public String heardcode;
    public String heardname;
    public String farmcode;
    public String mtime;
    public String mturn;
    public String mvalue;
    public String munit;
    public String fatpercent;
    public String proteinpercent;
    public String imei;
    public String user;
    /**
     * Latitude and longitude joined as "lat,lon"; "0.0,0.0" when no position was known.
     */
    public String location;

    public Milk() {
    }

    /**
     * Fourteen positional string parameters; MilkRecord passes blanks for the form fields and
     * fills them afterwards.
     */
    public Milk(String ertag, String bodynumber, String heardcode, String heardname, String farmcode, String mtime, String mturn,
                String mvalue, String munit, String fatpercent, String proteinpercent, String imei, String user, String location) {
        this.ertag = ertag;
        this.bodynumber = bodynumber;
        this.heardcode = heardcode;
        this.heardname = heardname;
        this.farmcode = farmcode;
        this.mtime = mtime;
        this.mturn = mturn;
        this.mvalue = mvalue;
        this.munit = munit;
        this.fatpercent = fatpercent;
        this.proteinpercent = proteinpercent;
        this.imei = imei;
        this.user = user;
        this.location = location;
    }

    public String getErtag() {
        return ertag;
    }

    public String getBodynumber() {
        return bodynumber;
    }

    public String getMtime() {
        return mtime;
    }

    public String getMturn() {
        return mturn;
    }

    public String getMvalue() {
        return mvalue;
    }

    public String getMunit() {
        return munit;
    }

    public String getFatpercent() {
        return fatpercent;
    }

    public String getProteinpercent() {
        return proteinpercent;
    }
}
