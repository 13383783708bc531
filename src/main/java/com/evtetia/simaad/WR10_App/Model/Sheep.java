/*
 * Sugar ORM record of one sheep: tag, birth data, breed, place, parents, owner, sale and death
 * details, health notes and picture, plus the device, user, location and time of entry. Every
 * field is a public string, so activities set values directly and only the place and breed fields
 * have getters. SheepActivity fills eight fields from its form and the capture data at creation;
 * the others keep whatever value the constructor was given.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Sheep extends SugarRecord {
    public String ertag;
    public String brithweight;
    public String race;
    public String state;
    public String town;
    public String city;
    public String section;
    public String village;
    public String bodynumber;
    public String sex;
    public String brithdate;
    public String brithtype;
    public String fathertag;
    public String mothertag;
    public String color;
    public String weight;
    public String imei;
    public String user;
    public String location;
    public String time;
    public String owner;
    public String ownercode;
    public String ownermobile;
    public String address;
    public String postalcode;
    public String purchasedate;
    public String saledate;
    public String deathdate;
    public String deathreason;
    public String healthstatus;
    public String picture;
    public String description;

    /**
     * No-argument constructor used by Sugar ORM when loading rows.
     */
    public Sheep() {
    }

    /**
     * Thirty-two positional string parameters; imei, user, location and time are the 17th to 20th,
     * the slots SheepActivity fills while passing blanks elsewhere. Keep this order in step with
     * that call.
     */
    public Sheep(String ertag, String brithweight, String race, String state, String town, String city, String section,
                 String village, String bodynumber, String sex, String brithdate, String brithtype, String fathertag,
                 String mothertag, String color, String weight, String imei, String user, String location, String time,
                 String owner, String ownercode, String ownermobile, String address, String postalcode,
                 String purchasedate, String saledate, String deathdate, String deathreason, String healthstatus,
                 String picture, String description) {
        this.ertag = ertag;
        this.brithweight = brithweight;
        this.race = race;
        this.state = state;
        this.town = town;
        this.city = city;
        this.section = section;
        this.village = village;
        this.bodynumber = bodynumber;
        this.sex = sex;
        this.brithdate = brithdate;
        this.brithtype = brithtype;
        this.fathertag = fathertag;
        this.mothertag = mothertag;
        this.color = color;
        this.weight = weight;
        this.imei = imei;
        this.user = user;
        this.location = location;
        this.time = time;
        this.owner = owner;
        this.ownercode = ownercode;
        this.ownermobile = ownermobile;
        this.address = address;
        this.postalcode = postalcode;
        this.purchasedate = purchasedate;
        this.saledate = saledate;
        this.deathdate = deathdate;
        this.deathreason = deathreason;
        this.healthstatus = healthstatus;
        this.picture = picture;
        this.description = description;
    }

    /**
     * Getters cover only the eight fields the SheepActivity form shows; the rest are reached
     * through their public fields.
     */
    public String getErtag() {
        return ertag;
    }

    public String getBrithweight() {
        return brithweight;
    }

    public String getRace() {
        return race;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getSection() {
        return section;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }
}
