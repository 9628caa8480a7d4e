/*
 * Holds four lists of IndicatorSimple, one for each kind: check or diagnosis results, test
 * results, signs and symptoms. Each list starts null and is replaced only as a whole through its
 * setter. The getters return the same list objects, so a caller that changes a returned list
 * changes what this holder contains.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 存放CombineDiseaseService的结果
 */
public class CombineSymps implements Serializable {
    /**
     * 特殊检查/诊断结果
     */
    private List<IndicatorSimple> checkList;
    /**
     * 检验结果
     */
    private List<IndicatorSimple> testList;
    /**
     * 体征
     */
    private  List<IndicatorSimple> signList;
    /**
     * 症状
     */
    private List<IndicatorSimple> sympList;

    public List<IndicatorSimple> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<IndicatorSimple> checkList) {
        this.checkList = checkList;
    }

    public List<IndicatorSimple> getTestList() {
        return testList;
    }

    public void setTestList(List<IndicatorSimple> testList) {
        this.testList = testList;
    }

    public List<IndicatorSimple> getSignList() {
        return signList;
    }

    public void setSignList(List<IndicatorSimple> signList) {
        this.signList = signList;
    }

    public List<IndicatorSimple> getSympList() {
        return sympList;
    }

    public void setSympList(List<IndicatorSimple> sympList) {
        this.sympList = sympList;
    }
}
