/*
 * Serializable record for a disease case shortcut: patient and case identifiers plus several
 * status fields, all held as Strings. Flags such as isLatest, isFocus, isOnline and isConsultation
 * use the string codes documented on their fields, and nothing here checks that a value is one of
 * those codes. The times latestTime and endTime are plain strings, so whoever fills them decides
 * their format.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 保存疾病病例快捷方式
 */
public class DiseaseCaseShortcut implements Serializable {
    /**
     * 病例id
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 性别
     */
    private String gender;
    /**
     * 年龄
     */
    private String age;
    /**
     * 最新时间
     */
    private String latestTime;

    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 最新病例Id
     */
    private String lastCaseId;
    /**
     * 最新病例状态，或者就是传入的状态
     */
    private String lastCaseStatus;
    /**
     * 诊断状态
     */
    private String diagnoseStatus;
    /**
     * 是否是最新的病例： 0 为不是， 1 是
     */
    private String isLatest;

    /**
     * 是否还在关注， 0 为不是， 1 是
     */
    private String isFocus;
    /**
     * 是否是在线问诊:0 门诊，1 在线问诊
     */
    private String isOnline;

    /**
     * 子病例的id
     */
    private String subCaseId;

    /**
     * 病例id
     */
    private String caseId;

    /**
     * 是否进行了会诊: 0: 没有进行， 1： 已经在进行，2： 会诊发起了，但是没有回复 3:患者拒绝为会诊者提供病史，视为会诊结束
     */
    private String isConsultation;

    /**
     * 患者编号
     */
    private String patientId;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    /**
     * Age is a String, not a number, so values such as "" or null pass through unchanged.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    /**
     * Stored as given. To compare times they must be parsed, because sorting strings gives time
     * order only when every value uses the same fixed-width format.
     */
    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLastCaseId() {
        return lastCaseId;
    }

    public void setLastCaseId(String lastCaseId) {
        this.lastCaseId = lastCaseId;
    }

    public String getLastCaseStatus() {
        return lastCaseStatus;
    }

    public void setLastCaseStatus(String lastCaseStatus) {
        this.lastCaseStatus = lastCaseStatus;
    }

    public String getDiagnoseStatus() {
        return diagnoseStatus;
    }

    public void setDiagnoseStatus(String diagnoseStatus) {
        this.diagnoseStatus = diagnoseStatus;
    }

    /**
     * isLatest, isFocus and isOnline are separate flags; nothing here keeps them consistent with
     * each other or with lastCaseId.
     */
    public String getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(String isLatest) {
        this.isLatest = isLatest;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getSubCaseId() {
        return subCaseId;
    }

    public void setSubCaseId(String subCaseId) {
        this.subCaseId = subCaseId;
    }

    /**
     * id, caseId, lastCaseId and subCaseId are four separate fields with no link kept between
     * them, so setting one leaves the others unchanged.
     */
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getIsConsultation() {
        return isConsultation;
    }

    /**
     * Any string is accepted, including null and values outside the documented 0 to 3 codes.
     */
    public void setIsConsultation(String isConsultation) {
        this.isConsultation = isConsultation;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
