/*
 * Serializable reading position given as an index paired with a float percentage.
 */
package app.model;

import java.io.Serializable;

/**
 * =====阅读进度实体=====
 */

public class ProgressPoint implements Serializable{
    public static final long serialVersionUID = -6358225200321316597L;
    public int index;
    public float percent;
}
