/*
 * Serializable holder pairing a list of IndicatorSimple objects with a select mode string and a
 * description; every field starts null, and the setters keep exactly what they are given, with no
 * copying.
 */
package cn.com.gallaria.ai.dataObjects;

import cn.com.gallaria.ai.domain.IndicatorSimple;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 属性节点
 * 
 * */

public class Group implements Serializable{

	/**
	 * Fixed, so forms serialized earlier still load after fields are added; changing this value
	 * breaks them.
	 */
	private static final long serialVersionUID = -4165538787799609650L;
	private List<IndicatorSimple> indicators ;//指标列表
	private String selectMode;
	
	private String descption;
	
	public String getDescption() {
		return descption;
	}
	public void setDescption(String descption) {
		this.descption = descption;
	}
	public String getSelectMode() {
		return selectMode;
	}
	public void setSelectMode(String selectMode) {
		this.selectMode = selectMode;
	}
	public List<IndicatorSimple> getIndicators() {
		return indicators;
	}
	public void setIndicators(List<IndicatorSimple> indicators) {
		this.indicators = indicators;
	}
	
}
