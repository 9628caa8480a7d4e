/*
 * Orders indicators by comparing the full pinyin of their names as plain strings. A null name
 * spells as "" and so sorts first.
 */
package cn.com.gallaria.ai.util;

import cn.com.gallaria.ai.domain.IndicatorSimple;

import java.util.Comparator;

/**
 * 按名称全拼排序指标
 */
public class PinyinComparator implements Comparator<IndicatorSimple> {

	@Override
	public int compare(IndicatorSimple o1, IndicatorSimple o2) {
		return SystemUtil.getFullSpell(o1.getName()).compareTo(SystemUtil.getFullSpell(o2.getName()));
	}

}
