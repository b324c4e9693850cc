package com.tools.bean;

import java.io.Serializable;

/**
 * NCE对象
 */
public class NCEEntity implements Serializable {
}
