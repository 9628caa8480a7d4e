package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 疾病亚型（分型、分期、并发症）
 */
public class DiseaseSubtype implements Serializable {
}
