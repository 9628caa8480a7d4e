package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 症状
 */
public class Symptom extends Indicator implements Serializable {
}
