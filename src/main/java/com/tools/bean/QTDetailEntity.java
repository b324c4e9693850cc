/*
 * Summarizes one paper: identity and URL, score and progress counts, a finished flag, category and
 * service text, content counts, and groups, which starts empty.
 */
package com.tools.bean;

import java.util.ArrayList;

public class QTDetailEntity {
	public String paperId;
	public String paperName;
	public String paperUrl;
	public int score;
	public int totalCount;
	public int doneCount;
	public int rightCount;
	public boolean finished;
	public String categoryType;
	public String serviceDesc;
	public String sms;
	public boolean existsFolder;
	public int ebookCount;
	public int tikuCount;
	public int vedioCount;
	public int vedioTimes;

	public ArrayList<GroupEntity> groups = new ArrayList<GroupEntity>();
}
