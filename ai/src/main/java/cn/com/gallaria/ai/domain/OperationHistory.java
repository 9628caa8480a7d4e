/*
 * Records one operation: its request type, which defaults to "", and the indicator list from the
 * previous search result.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 点击历史对象
 */
public class OperationHistory implements Serializable,Cloneable {
    /**
     * 请求类型
     */
    private String type="";
    /**
     * 上次搜索结果的指标集合
     */
    private List<IndicatorSimple> lastIndicators;

    /**
     * 请求类型
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null until set. The list is stored and returned as given, so later changes to it are seen
     * here.
     */
    public List<IndicatorSimple> getLastIndicators() {
        return lastIndicators;
    }

    public void setLastIndicators(List<IndicatorSimple> lastIndicators) {
        this.lastIndicators = lastIndicators;
    }
}
