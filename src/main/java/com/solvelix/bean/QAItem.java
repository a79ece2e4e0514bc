/*
 * Question and answer record with public fields only; ids and counts such as answer_number are
 * plain strings.
 */
package com.solvelix.bean;

public class QAItem {
	public String qid;
	public String question;
	public String question_time;
	public String answer;
	public String answer_number;
	public String answerer_avatar;
	public String answerer_name;
	public String answerer_unit;
	public String doctorid;
	public String hospitalid;
	public String url;
}
