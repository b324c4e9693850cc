/*
 * Serializable holder for a single int device type.
 */
package com.tools.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

	public int deviceType;

}
