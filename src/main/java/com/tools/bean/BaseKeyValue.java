/*
 * Serializable pair of a string key and a value of any type. The constructor sets both and the
 * getters read them; both fields are also public and can be reassigned directly.
 */
package com.tools.bean;

import java.io.Serializable;

public class BaseKeyValue implements Serializable {

	public String key;
	public Object value;

	public BaseKeyValue(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

}
