/*
 * Groups gift entries under a numbered, named class with an enabled flag; gifts starts null.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftClass implements Serializable {
    public int classId;
    public String className;
    public ArrayList<GiftEntity> gifts = null;
    public boolean enabled;
}
