/*
 * Serializable bean for one disease: its code, name, note, age bounds, gender, a related-check
 * flag, an int match score, and three groups of subtype data (classifications, stages and
 * complications). Each group has a String flag field and a list field. A flag and its list are set
 * separately, so setting one does not update the other. Defaults differ by field: master is "0",
 * the has-flags are "", the three lists are empty ArrayLists, match is 0 and the other Strings are
 * null.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 疾病
 */
public class Disease implements Serializable {
    /**
     * 主要症状
     */
    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    /**
     * master starts as the string "0" rather than null, so an untouched Disease returns "0" from
     * getMaster. Its getter and setter do no checking.
     */
    private String master = "0";
    /**
     * 疾病code
     */
    private String id;
    /**
     * 疾病名称
     */
    private String name;
    /**
     * 描述
     */
    private String note;
    /**
     * 年龄下值
     */
    private String ageMin;
    /**
     * 年龄上值
     */
    private String ageMax;
    /**
     * 性别
     */
    private String gender;

    /***
     * 是否有关联检查项
     */
    private String isCheck;

    /**
     * 匹配度
     */
    private int match;

    /**
     * 该疾病是否含有亚型
     */
    private String hasDiseaseType = "";

    /**
     * 该疾病是否含有分型
     */
    private String hasClassification = "";
    /**
     * 该疾病含有的分型
     */
    private List<DiseaseSubtype> classifications = new ArrayList<>();

    /**
     * 判断该疾病是否含有分期
     */
    private String hasStages = "";
    /**
     * 该疾病含有的分期
     */
    private List<DiseaseSubtype> stages = new ArrayList<>();

    /**
     *并发症的种类
     */
    private String hasComplications = "";
    /**
     *并发症的结果
     */
    private List<DiseaseSubtype> complications = new ArrayList<>();

    /**
     * The flag is held as a String and its values are not checked here; it is null until set.
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    /**
     * Age bounds are kept as strings that may be null, so a numeric range test must parse them
     * first; for example ageMin "18" and ageMax "65" need Integer.parseInt before they can be
     * compared with an age.
     */
    public String getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }


    public String getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * match is a plain int, so an unset match reads as 0, the same as a real score of zero.
     */
    public int getMatch() {
        return match;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    /**
     * 是否有疾病分型
     */
    public String getHasDiseaseType() {
        return hasDiseaseType;
    }

    public void setHasDiseaseType(String hasDiseaseType) {
        this.hasDiseaseType = hasDiseaseType;
    }

    /**
     * 判断该疾病是否有分型
     */
    public String getHasClassification() {
        return hasClassification;
    }

    public void setHasClassification(String hasClassification) {
        this.hasClassification = hasClassification;
    }

    /**
     * 该疾病含有的分型
     */
    public List<DiseaseSubtype> getClassifications() {
        // Returns the list object itself, not a copy. It starts as an empty ArrayList, but
        // setClassifications can replace it with any list, including null.
        return classifications;
    }

    public void setClassifications(List<DiseaseSubtype> classifications) {
        this.classifications = classifications;
    }

    /**
     * 判断该疾病是否含有分期
     */
    public String getHasStages() {
        return hasStages;
    }

    public void setHasStages(String hasStages) {
        this.hasStages = hasStages;
    }

    /**
     * 该疾病含有的分期
     */
    public List<DiseaseSubtype> getStages() {
        return stages;
    }

    public void setStages(List<DiseaseSubtype> stages) {
        this.stages = stages;
    }

    /**
     * 该疾病是否含有并发症
     */
    public String getHasComplications() {
        return hasComplications;
    }

    public void setHasComplications(String hasComplications) {
        this.hasComplications = hasComplications;
    }

    /**
     * 该疾病含有的并发症
     */
    public List<DiseaseSubtype> getComplications() {
        return complications;
    }

    public void setComplications(List<DiseaseSubtype> complications) {
        this.complications = complications;
    }
}
