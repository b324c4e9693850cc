/*
 * Holds one order record: number, price, state, time, product info, device info, serial number,
 * name and type as strings, and run_number as an int. Price and time are kept as text, so any
 * arithmetic or date handling needs parsing by the caller. Each accessor reads or writes its
 * public field directly.
 */
package com.tools.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    /**
     * Fixed serialization version; changing it stops earlier serialized orders from reading back.
     */
    public static final long serialVersionUID = 1542053584976146475L;

    public String order_number;

    /**
     * String price, so "9.90" and "9.9" are different values to equals.
     */
    public String order_price;

    public String order_state;

    public String order_time;

    public String order_product_info;

    /**
     * run_number is the only int field and defaults to 0 when never set.
     */
    public int run_number;

    public String device_info;

    public String serial_number;

    public String name;

    public String type;

    public String getDevice_info() {
        return device_info;
    }

    public String getName() {
        return name;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getOrder_product_info() {
        return order_product_info;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getOrder_time() {
        return order_time;
    }

    public int getRun_number() {
        return run_number;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getType() {
        return type;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setOrder_product_info(String order_product_info) {
        this.order_product_info = order_product_info;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setRun_number(int run_number) {
        this.run_number = run_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setType(String type) {
        this.type = type;
    }

}
