/*
 * Serializable holder for one course: numeric id, name, image and description.
 */
package com.tools.bean;

import java.io.Serializable;

public class AppCourse implements Serializable {
	public int courseId;
	public String courseName;
    public String courseImage;
    public String courseDesc;
}
