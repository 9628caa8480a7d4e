/*
 * A serializable bean of fifteen string properties, each reached only through a plain getter and
 * setter with no checks or conversions. Flags such as hasChild, select and isRoot are also kept as
 * text, so code reading them compares strings like "1" and "0". SystemUtilTest sets exactly id,
 * parentId, name, hasChild, isRoot, selectMode and relationName when it builds trees and groups
 * from these beans.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 指标（症状、体征、检查、检验的共同父类）
 */
public class Indicator implements Serializable {
    /**
     * 指标id
     */
    private String id;
    /**
     * 父指标id，多个以;分隔
     */
    private String parentId;
    /**
     * 指标名称
     */
    private String name;
    /**
     * 关系名称
     */
    private String relationName;
    /**
     * 操作类型
     */
    private String operType;
    /**
     * 操作人id
     */
    private String operId;
    /**
     * 操作人名称
     */
    private String operName;
    /**
     * 指标类型
     */
    private String type;
    /**
     * 选择模式
     */
    private String selectMode;
    /**
     * 是否有子节点
     */
    private String hasChild;
    /**
     * 描述
     */
    private String description;
    /**
     * 是否选中
     */
    private String select;
    /**
     * 标签
     */
    private String label;
    /**
     * 子节点
     */
    private String childs;
    /**
     * 是否根节点
     */
    private String isRoot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Several parents are joined with semicolons. SystemUtilTest shows getTree placing an
     * indicator whose parentId is "p1;p2" under both p1 and p2.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationName() {
        return relationName;
    }

    /**
     * SystemUtil.getGroups sorts indicators into groups named by this value. In SystemUtilTest an
     * indicator with an empty value still lands in the first group, g1.
     */
    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectMode() {
        return selectMode;
    }

    /**
     * In SystemUtilTest a group reports selectMode "1" when one member holds "1", even though its
     * other members hold "0".
     */
    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getChilds() {
        return childs;
    }

    /**
     * childs is a single string, kept apart from the List of children that IndicatorSimple holds.
     */
    public void setChilds(String childs) {
        this.childs = childs;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }
}
