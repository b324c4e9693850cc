/*
 * Holds one question with its paper, content, standard answer, analysis, flags and answer options,
 * exposed through getters and setters over public fields.
 */
package com.tools.bean;

import java.util.ArrayList;

public class QuestionBean{
	public String paper;
	public String questionContent;
	public String standardAnswer;
	public String questionAnalysis;
	/**
	 * hasSelectAnswer is stored separately from selectAnswer, so it can be true while the list is
	 * null or empty.
	 */
	public boolean hasSelectAnswer;
	public boolean isFeedback;
	/**
	 * Each list item is a String array; its layout is set by whoever fills it, and this class
	 * neither reads nor checks it.
	 */
	public ArrayList<String[]> selectAnswer;
	public String getPaper() {
		return paper;
	}
	public void setPaper(String paper) {
		this.paper = paper;
	}
	public boolean isHasSelectAnswer() {
		return hasSelectAnswer;
	}
	/**
	 * Accessor pair isIsFeedback/setIsFeedback reads and writes isFeedback.
	 */
	public boolean isIsFeedback() {
		return isFeedback;
	}
	public void setHasSelectAnswer(boolean hasSelectAnswer) {
		this.hasSelectAnswer = hasSelectAnswer;
	}
	public void setIsFeedback(boolean isFeedback) {
		this.isFeedback = isFeedback;
	}
	public String getQuestionAnalysis() {
		return questionAnalysis;
	}
	public String getQuestionContent() {
		return questionContent;
	}
	public ArrayList<String[]> getSelectAnswer() {
		return selectAnswer;
	}
	public String getStandardAnswer() {
		return standardAnswer;
	}
	public void setQuestionAnalysis(String questionAnalysis) {
		this.questionAnalysis = questionAnalysis;
	}
	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}
	public void setSelectAnswer(ArrayList<String[]> selectAnswer) {
		this.selectAnswer = selectAnswer;
	}
	public void setStandardAnswer(String standardAnswer) {
		this.standardAnswer = standardAnswer;
	}
}
