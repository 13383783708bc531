/*
 * Sugar ORM record of one fish's identifiers, measurements and parent references, all held as
 * strings, so any number format is kept exactly as given.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Fish extends SugarRecord {
    String FId;
    String serial;
    String weight;
    String height;
    String width;
    String diameter;
    String father;
    String mother;

    /**
     * No-argument constructor used by Sugar ORM when loading rows.
     */
    public Fish() {
    }

    /**
     * All eight parameters are strings, so callers must keep this order; the compiler cannot catch
     * swapped arguments.
     */
    public Fish(String FId, String serial, String weight, String height, String width, String diameter, String father, String mother) {
        this.FId = FId;
        this.serial = serial;
        this.weight = weight;
        this.height = height;
        this.width = width;
        this.diameter = diameter;
        this.father = father;
        this.mother = mother;
    }

    public String getFId() {
        return FId;
    }

    public String getSerial() {
        return serial;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getDiameter() {
        return diameter;
    }

    public String getfather() {
        return father;
    }

    public String getmother() {
        return mother;
    }
}
