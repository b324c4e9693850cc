/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.tools.bean;

import java.io.Serializable;

public class LivingEntity implements Serializable {
}
