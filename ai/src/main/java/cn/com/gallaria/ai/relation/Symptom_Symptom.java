/*
 * Pairs two symptom codes with a text that describes the relation between them.
 */
package cn.com.gallaria.ai.relation;

import java.io.Serializable;

/**
 * 症状到症状
 */
public class Symptom_Symptom implements Serializable {
    /**
     * 症状1
     */
    String symptom_code_1;
    /**
     * 症状2
     */
    String symptom_code_2;
    /**
     * 关系描述
     */
    String decription;

    /**
     * The order of the pair is kept exactly as set; nothing here treats (a, b) and (b, a) as the
     * same relation.
     */
    public String getSymptom_code_1() {
        return symptom_code_1;
    }

    public void setSymptom_code_1(String symptom_code_1) {
        this.symptom_code_1 = symptom_code_1;
    }

    public String getSymptom_code_2() {
        return symptom_code_2;
    }

    public void setSymptom_code_2(String symptom_code_2) {
        this.symptom_code_2 = symptom_code_2;
    }

    /**
     * The fields are package-private, so code in the same package can read or write them without
     * these accessors.
     */
    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }
}
