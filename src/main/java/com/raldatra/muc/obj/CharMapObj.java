/*
 * ORMLite entity for the character-map table. Each row holds one character's Zawgyi and Unicode
 * forms, an active flag and a sort order. CharMapTest shows that the flag and the order decide
 * whether and where an entry is listed.
 */
package com.raldatra.muc.obj;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One character-map entry, in both encodings. Stored with ORMLite; res/raw/ormlite_config holds
 * the same table.
 */
@DatabaseTable(tableName = "tbl_charmap")
public class CharMapObj implements Serializable {

    /**
     * Primary key. CharMapTest looks rows up by it with queryForEq on "id", and inactive or
     * duplicate handling rests on this key.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String zawgyi;
    @DatabaseField
    private String unicode;
    @DatabaseField
    private int active;
    @DatabaseField
    private int order;

    public void setId(int id) {
        this.id = id;
    }

    public String getZawgyi() {
        return zawgyi;
    }

    public void setZawgyi(String zawgyi) {
        this.zawgyi = zawgyi;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
