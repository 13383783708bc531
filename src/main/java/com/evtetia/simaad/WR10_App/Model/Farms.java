/*
 * Sugar ORM record linking a farm code to a herd code and herd name, each held as a string.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Farms extends SugarRecord {
    String farmcode;
    String heardcode;
    String heardname;

    /**
     * No-argument constructor used by Sugar ORM when loading rows.
     */
    public Farms() {
    }

    public Farms(String farmcode, String heardcode, String heardname) {
        this.farmcode = farmcode;
        this.heardcode = heardcode;
        this.heardname = heardname;
    }

    public String getFarmcode() {
        return farmcode;
    }

    public String getHeardcode() {
        return heardcode;
    }

    public String getHeardname() {
        return heardname;
    }
}
