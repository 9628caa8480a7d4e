/*
 * Static string constants used as key names and field separators; the class holds no state and is
 * never meant to need an instance.
 */
package cn.com.gallaria.ai.util;

public class Constants {
	//患者(minimessage)保存在redis中前缀 patient+juid
	public static final String Patient = "patient";
	public static final String DiseaseCase = "disease_case";
	public static final String Version = "version";  //用来存储版本
	public static final String Version_id = "currentId";
	public static final String Doctor = "doctor";
	public static final String Cache = "cache"; //缓存
	public static final String CachePlan = "cachePlan"; //缓存
	public static final String CacheDiseaseSubtype = "cacheDiseaseSubtype"; //缓存
	public static final String Click = "click";
	public static final String ClickId = "ClickId";
	public static final String DiseaseIndicator = "DiseaseIndicator";
	public static final String DoctorClick = "DoctorClick";
	/**
	 * Neither separator holds a regex metacharacter, so String.split takes it literally:
	 * "a__b".split(frontSplit) yields "a" and "b".
	 */
	public static final String frontSplit ="__";
	//正在记录的疾病亚型
	public static final String CacheDiseaseSub = "DiseaseSubInfo";
	public static final String backSplit = "&&&&";

}
