/*
 * A serializable bean that pairs the id of the version record with the graph version string in
 * use. Both are plain properties with no checks.
 */
package cn.com.gallaria.ai.dataObjects;

import java.io.Serializable;

/**
 * 图数据库版本，保存在 MongoDB 的 version 集合中
 */
public class Version implements Serializable {

	private String id;// 版本记录id，固定为 currentId
	private String version;// 当前使用的图版本

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
