/*
 * Adds a mutable list of child nodes to Indicator, so flat lists can be built into trees. Its
 * clone copies a node without sharing that node's list.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简化指标，用于组成指标树
 */
public class IndicatorSimple extends Indicator implements Serializable, Cloneable {
    /**
     * 子指标
     */
    private List<IndicatorSimple> children = new ArrayList<IndicatorSimple>();

    public List<IndicatorSimple> getChildren() {
        return children;
    }

    public void setChildren(List<IndicatorSimple> children) {
        this.children = children;
    }

    /**
     * 复制指标，副本持有自己的子指标列表
     */
    @Override
    public IndicatorSimple clone() {
        try {
            IndicatorSimple ins = (IndicatorSimple) super.clone();
            // The new list holds the same child objects. Adding to the copy's children leaves the
            // original's list unchanged, while the children themselves stay shared.
            ins.setChildren(new ArrayList<IndicatorSimple>(children));
            return ins;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
