/*
 * Sugar ORM record of one status survey of an animal: its tag and body number, farm and herd, the
 * survey time, status type and description, and the device, user and location that saved it.
 * Fields are public, and SurveyActivity assigns the form's text to them before save.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Survey extends SugarRecord {
    public String ertag;
    public String bodynumber;
    public String farmcode;
    public String heardcode;
    public String heardname;
    public String stime;
    public String statustype;
    public String description;
    public String imei;
    public String user;
    public String location;

    /**
     * No-argument constructor used by Sugar ORM when loading rows.
     */
    public Survey() {
    }

    /**
     * Eleven positional string parameters; heardcode is the text form of an int pref and location
     * is "lat,lon".
     */
    public Survey(String ertag, String bodynumber, String farmcode, String heardcode, String heardname, String stime,
                  String statustype, String description, String imei, String user, String location) {
        this.ertag = ertag;
        this.bodynumber = bodynumber;
        this.farmcode = farmcode;
        this.heardcode = heardcode;
        this.heardname = heardname;
        this.stime = stime;
        this.statustype = statustype;
        this.description = description;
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

    public String getStime() {
        return stime;
    }

    public String getStatustype() {
        return statustype;
    }

    public String getDescription() {
        return description;
    }
}
