/*
 * Holds click counts for one disease, kept in a HashMap keyed by indicator id, together with the
 * record's own id and the disease code.
 */
package cn.com.gallaria.ai.domain;

import java.util.HashMap;

public class DiseaseIndicatorClickfreq {
	/**
     * code*医生id
     */
	private String id;
	/**
     * 疾病code
     */
	private String diseaseid;
	/**
	 * MAP<indicatorid,freq>
	 */
	private HashMap<String, Integer> Indicatorclick = new HashMap<String, Integer>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the map object itself, so callers can change counts in place; HashMap is not
	 * thread-safe.
	 */
	public HashMap<String, Integer> getIndicatorclick() {
		return Indicatorclick;
	}

	public void setIndicatorclick(HashMap<String, Integer> indicatorclick) {
		Indicatorclick = indicatorclick;
	}

	public String getDiseaseid() {
		return diseaseid;
	}

	public void setDiseaseid(String diseaseid) {
		this.diseaseid = diseaseid;
	}

}
