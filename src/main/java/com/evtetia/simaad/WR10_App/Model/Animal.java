/*
 * Sugar ORM record of an animal's tag, body number, farm code and herd name, all kept as text.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Animal extends SugarRecord {
    String ertag;
    String bodynumber;
    String farmcode;
    String heardname;

    /**
     * Sugar ORM needs this no-argument constructor to build instances when loading rows.
     */
    public Animal() {
    }

    public Animal(String ertag, String bodynumber, String farmcode, String heardname) {
        this.ertag = ertag;
        this.bodynumber = bodynumber;
        this.farmcode = farmcode;
        this.heardname = heardname;
    }

    public String getErtag() {
        return ertag;
    }

    public String getBodynumber() {
        return bodynumber;
    }

    public String getFarmcode() {
        return farmcode;
    }

    public String getHeardname() {
        return heardname;
    }
}
