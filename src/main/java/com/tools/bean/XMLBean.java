/*
 * Pairs a path with a version string, both read and written through plain accessors.
 */
package com.tools.bean;

public class XMLBean {
	public String path;
	public String ver;

	public String getPath() {
		return path;
	}

	public String getVer() {
		return ver;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

}
