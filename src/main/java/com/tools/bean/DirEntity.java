/*
 * Entry of a file or directory listing, with its nesting depth and path.
 */
package com.tools.bean;

public class DirEntity {
	public int id;
	public String name;
	public int size;
	public boolean isDir;

	public int depth;// 层级
	public String path;
}
