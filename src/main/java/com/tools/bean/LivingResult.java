/*
 * Carries a result code, message and URL as public fields, with no logic.
 */
package com.tools.bean;

import java.io.Serializable;

public class LivingResult implements Serializable {

    public int resultCode;
    public String resultMessage;
    public String resultUrl;
}
