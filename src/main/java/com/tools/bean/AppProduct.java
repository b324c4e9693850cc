/*
 * Serializable class that declares no fields or methods of its own.
 */
package com.tools.bean;

import java.io.Serializable;

public class AppProduct implements Serializable {
}
