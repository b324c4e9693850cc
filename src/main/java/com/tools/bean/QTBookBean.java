/*
 * Describes one entry with id, type, platform, picture, name, description and counts, optionally
 * linked to a BookBean and an offline question-bank bean. Its equals lets a QTBookBean match a
 * BookBean by id.
 */
package com.tools.bean;

import app.exam.model.OffLineTikuBean;

public class QTBookBean {

    public int id;
    public String type;
    public int plat;
    public String pic;
    public String name;
    /**
     * tikunum and booknum are plain counts set by callers; nothing here derives them from the
     * linked beans.
     */
    public int tikunum;
    public int booknum;
    public String description;
    /**
     * Linked beans are held by reference and play no part in equals.
     */
    public BookBean bookBean;
    public OffLineTikuBean tikuBean;

    /**
     * Equal only to itself or to a BookBean whose getId() string equals this id in decimal. For example, id 42
     * matches "42" but not "042". Any other object, including another QTBookBean, compares
     * unequal. contains and indexOf on a list of BookBean reach this method.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is always equal, which covers finding an entry in a list that holds
        // it.
        if (this == o) {
            return true;
        }
        if (o instanceof BookBean) {
            // The int id becomes its decimal string through String.valueOf and the BookBean's id
            // string is the receiver of equals; id 7 against a BookBean whose getId() gives "7"
            // returns true.
            return ((BookBean) o).getId().equals(String.valueOf(getId()));
        }
        return false;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public int getBooknum() {
        return booknum;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPlat() {
        return plat;
    }

    public OffLineTikuBean getTikuBean() {
        return tikuBean;
    }

    public int getTikunum() {
        return tikunum;
    }

    public String getType() {
        return type;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public void setBooknum(int booknum) {
        this.booknum = booknum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public void setTikuBean(OffLineTikuBean tikuBean) {
        this.tikuBean = tikuBean;
    }

    public void setTikunum(int tikunum) {
        this.tikunum = tikunum;
    }

    public void setType(String type) {
        this.type = type;
    }

}
