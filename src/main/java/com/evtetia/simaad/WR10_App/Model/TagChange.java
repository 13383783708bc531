/*
 * Sugar ORM record of a tag replacement: body number, time, old tag, new tag and a description.
 * Fields are public and TagChangeActivity sets them directly.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class TagChange extends SugarRecord {
    public String bodynumber;
    public String ttime;
    public String oldertag;
    public String newertag;
    public String description;

    /**
     * No-argument constructor used by Sugar ORM when loading rows.
     */
    public TagChange() {
    }

    public TagChange(String bodynumber, String ttime, String oldertag, String newertag, String description) {
        this.bodynumber = bodynumber;
        this.ttime = ttime;
        this.oldertag = oldertag;
        this.newertag = newertag;
        this.description = description;
    }

    public String getBodynumber() {
        return bodynumber;
    }

    public String getTtime() {
        return ttime;
    }

    public String getOldertag() {
        return oldertag;
    }

    public String getNewertag() {
        return newertag;
    }

    public String getDescription() {
        return description;
    }
}
