/*
 * Sugar ORM record of one chat message with its author and date-time, all stored as text.
 */
package com.evtetia.simaad.WR10_App.Model;

import com.orm.SugarRecord;

public class Chats extends SugarRecord {
    String author;
    String datetime;
    String message;

    /**
     * No-argument constructor used by Sugar ORM when loading rows.
     */
    public Chats() {
    }

    public Chats(String author, String datetime, String message) {
        this.author = author;
        this.datetime = datetime;
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getMessage() {
        return message;
    }
}
