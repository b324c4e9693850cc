/*
 * Holds one feedback item: problem id and text, a time string, the feedback content and a read
 * flag, with accessors over the public fields.
 */
package com.tools.bean;

import java.io.Serializable;

public class ProblemFeedBean implements Serializable {

	public static final long serialVersionUID = 5263876843525230046L;
	public String problemId;
	public String problem;
	/**
	 * time is free text; no format is enforced.
	 */
	public String time;
	public String feedContent;
	/**
	 * read starts false and changes only through setRead or direct assignment.
	 */
	public boolean read;

	public String getFeedContent() {
		return feedContent;
	}

	public String getProblem() {
		return problem;
	}

	public String getProblemId() {
		return problemId;
	}

	public String getTime() {
		return time;
	}

	public boolean isRead() {
		return read;
	}

	public void setFeedContent(String feedContent) {
		this.feedContent = feedContent;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public void setProblemId(String problemId) {
		this.problemId = problemId;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
