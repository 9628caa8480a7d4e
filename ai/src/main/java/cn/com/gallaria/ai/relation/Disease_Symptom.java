/*
 * Links one disease code to one symptom code with the probability that the symptom occurs.
 */
package cn.com.gallaria.ai.relation;

import java.io.Serializable;

public class Disease_Symptom implements Serializable{
    /**
     * 疾病code
     */
    String disease_code;
    /**
     * 症状code
     */
    String symptom_code;
    /**
     * 症状发生几率
     */
    Double probability;

    public String getDisease_code() {
        return disease_code;
    }

    public void setDisease_code(String disease_code) {
        this.disease_code = disease_code;
    }

    public String getSymptom_code() {
        return symptom_code;
    }

    public void setSymptom_code(String symptom_code) {
        this.symptom_code = symptom_code;
    }

    /**
     * The value is a boxed Double, so it is null until set; unboxing an unset value into a double
     * throws NullPointerException.
     */
    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }
}
