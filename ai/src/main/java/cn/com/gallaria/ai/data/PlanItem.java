/*
 * Serializable bean for one entry of a Node's PlanData list, with seven String fields and plain
 * accessors. Each field defaults to the empty string, so getters return "" instead of null unless
 * a caller stores null; no serialVersionUID is declared, so changing the fields breaks earlier
 * serialized forms.
 */
package cn.com.gallaria.ai.data;

import java.io.Serializable;

/**
 * 知识实体中的信息节点内容对象
 */
public class PlanItem implements Serializable {
	private String ItemType = "";// 问题解决方案
	private String ItemCode = "";// 问题编码
	private String ItemName = "";// 问题名称
	private String MinCode = "";// 问题最小编码
	/**
	 * Kept per item and separate from the Node's own Recommend field.
	 */
	private String Recommend = "";// 推荐
	private String Remark = "";// 备注
	private String Instruction = "";// 提问描述

	public String getItemType() {
		return ItemType;
	}

	public void setItemType(String itemType) {
		ItemType = itemType;
	}

	public String getItemCode() {
		return ItemCode;
	}

	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getMinCode() {
		return MinCode;
	}

	public void setMinCode(String minCode) {
		MinCode = minCode;
	}

	public String getRecommend() {
		return Recommend;
	}

	public void setRecommend(String recommend) {
		Recommend = recommend;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getInstruction() {
		return Instruction;
	}

	public void setInstruction(String instruction) {
		Instruction = instruction;
	}

}
