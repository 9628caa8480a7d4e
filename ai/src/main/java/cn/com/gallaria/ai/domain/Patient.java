/*
 * Holds a patient's gender and age as strings. SystemUtilTest passes gender "1" with age "30" to
 * getFilterForCurrentDisease and gets "2", or "5" with age "1".
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 患者
 */
public class Patient implements Serializable {
    /**
     * 性别
     */
    private String gender;
    /**
     * 年龄
     */
    private String age;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
