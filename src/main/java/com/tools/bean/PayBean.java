/*
 * Describes one payment option with id, name, order and enable values plus a check flag, and holds
 * child options in pays, so entries can form a tree. Accessors read and write the public fields
 * directly.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayBean implements Serializable {


    public static final long serialVersionUID = 4263815434975894692L;
    public boolean check;
    public int where;
    public int where_data; // 数据ID
    /**
     * enable is an int, not a boolean, so callers decide which values mean enabled; it defaults to
     * 0.
     */
    public int enable;
    public int order;

    public int id;
    public String name;

    /**
     * Child options of the same type; null until setPays is called, and the list reference is
     * stored as given.
     */
    public ArrayList<PayBean> pays;
    public int run_number;

    public int getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public ArrayList<PayBean> getPays() {
        return pays;
    }

    public int getRun_number() {
        return run_number;
    }

    public int getWhere() {
        return where;
    }

    public int getWhere_data() {
        return where_data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPays(ArrayList<PayBean> pays) {
        this.pays = pays;
    }

    public void setRun_number(int run_number) {
        this.run_number = run_number;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    public void setWhere_data(int where_data) {
        this.where_data = where_data;
    }

}
