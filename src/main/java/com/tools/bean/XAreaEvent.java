/*
 * Holds one event's id, name and value as three public strings.
 */
package com.tools.bean;

public class XAreaEvent {
	
    public String eventId;            //event id
    public String eventName;        //事件名字
    public String eventValue;       

}
