/*
 * Pairs a name with an array of permission strings; the constructor stores the array reference
 * given.
 */
package com.tools.bean;

import java.io.Serializable;

public class Permisson implements Serializable{
	public String name;
	public String[] permissions;
	public Permisson(String name, String[] permissions) {
		super();
		this.name = name;
		this.permissions = permissions;
	}
	
	
}
