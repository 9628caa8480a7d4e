/*
 * Serializable bean for one knowledge entity of the ontology, holding only state and plain
 * accessors with no checks. Every String field starts as the empty string, so an unset getter
 * returns "" rather than null, while PlanData starts null and Expand false. Flags and codes such
 * as isroot, BranchFlag, Sex, AgeStage, KeyFlag and SelectMode are stored as text, so callers
 * compare them with equals, for example "true".equals(getIsroot()). No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding or renaming a field makes
 * earlier serialized forms fail to load.
 */
package cn.com.gallaria.ai.data;

import java.io.Serializable;
import java.util.List;

/**
 * 本体核心体系 - 知识实体
 */
public class Node implements Serializable {

	/**
	 * Empty until set; nothing in this class makes it unique or non-empty.
	 */
	private String id = "";// * 唯一标识
	private String topic = "";// * 主题 即节点名称，关键字段
	private String isroot = "";// true/false
								// 表示是否为根节点，本体中只有一个根节点
	private String parentid = "";// * 父节点
	private String NodeId = ""; // * 引用的指标或者疾病的属性或关系唯一标识
	private String NodeCodes = "";// 按类型分类的指标或关系编码
	private String Remark = "";// 备注
	private String Instruction = "";
	private String Sex = "";// 性别，0（女）1（男）
	private String AgeStage = "";// 年龄段，0（老年）1（成年）2（青年）3（幼年）
	private String KeyFlag = "";// 属性的仅支持图片（2）描述（3）取值范围（4）单选（5）布尔（6）时间（7）多选
								// 关系
								// normal（1）强制持有（2）默认持有（3）守护（4）排他（5）包含
	private String KeyValue = "";
	private String IsTemp = "";// 临时知识
	private String BranchFlag = "";//是否判断分支 true,false
	private String RelationIDs = "";
	private String RelationID = "";
	private String Relations = "";// 关系类型
	/**
	 * A primitive, so it defaults to false and can never be null, unlike the String fields around
	 * it.
	 */
	private boolean Expand;// 是否展开
	private String RelationNames = "";// 关系类型名称
	private String RelationName = "";// 关系名称
	private String NodeCode = "";// 业务编码
	/**
	 * Holds the mode as a digit string such as "2", not a number, so compare with equals; parsing
	 * it needs a guard, because the empty default makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String SelectMode = "";// 节点在推理展现中的显示控制 SelectMode
	                               // 取值范围
							    // 默认只出现一级子节点
								// 0、 默认状态，全部显示
								// 1、隐藏 不展示子节点 2、 只显示包含关键字的目标子节点
								// 3、只按显示关键字的目标子节点，多个节点关键字取交集
								// 4、只按显示关键字的目标子节点，多个节点关键字取并集
								// 5、单选，只显示目标一个子节点
								// 6、单选，通过关键字只显示包含关键字的该目标子节点
								//7、3-D模具选择
	private List<PlanItem> PlanData = null;
	private String Recommend = "";// 推荐
	private String Type = "";
	private String NodeType = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getIsroot() {
		return isroot;
	}

	public void setIsroot(String isroot) {
		this.isroot = isroot;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getNodeId() {
		return NodeId;
	}

	/**
	 * Field names begin with a capital letter, so the parameter differs only by case and the
	 * assignment needs no this; the same pattern holds in the other setters.
	 */
	public void setNodeId(String nodeId) {
		NodeId = nodeId;
	}

	public String getNodeCodes() {
		return NodeCodes;
	}

	public void setNodeCodes(String nodeCodes) {
		NodeCodes = nodeCodes;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getKeyFlag() {
		return KeyFlag;
	}

	public void setKeyFlag(String keyFlag) {
		KeyFlag = keyFlag;
	}

	public String getKeyValue() {
		return KeyValue;
	}

	public void setKeyValue(String keyValue) {
		KeyValue = keyValue;
	}

	public String getIsTemp() {
		return IsTemp;
	}

	public void setIsTemp(String isTemp) {
		IsTemp = isTemp;
	}

	public String getBranchFlag() {
		return BranchFlag;
	}

	public void setBranchFlag(String branchFlag) {
		BranchFlag = branchFlag;
	}

	public String getRelationIDs() {
		return RelationIDs;
	}

	public void setRelationIDs(String relationIDs) {
		RelationIDs = relationIDs;
	}

	public String getRelationID() {
		return RelationID;
	}

	public void setRelationID(String relationID) {
		RelationID = relationID;
	}

	public String getRelations() {
		return Relations;
	}

	public void setRelations(String relations) {
		Relations = relations;
	}

	public boolean isExpand() {
		return Expand;
	}

	public void setExpand(boolean expand) {
		Expand = expand;
	}

	public String getRelationNames() {
		return RelationNames;
	}

	public void setRelationNames(String relationNames) {
		RelationNames = relationNames;
	}

	public String getRelationName() {
		return RelationName;
	}

	public void setRelationName(String relationName) {
		RelationName = relationName;
	}

	public String getNodeCode() {
		return NodeCode;
	}

	public void setNodeCode(String nodeCode) {
		NodeCode = nodeCode;
	}

	public String getSelectMode() {
		return SelectMode;
	}

	public void setSelectMode(String selectMode) {
		SelectMode = selectMode;
	}

	public String getInstruction() {
		return Instruction;
	}

	public void setInstruction(String instruction) {
		Instruction = instruction;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getAgeStage() {
		return AgeStage;
	}

	public void setAgeStage(String ageStage) {
		AgeStage = ageStage;
	}

	/**
	 * Returns null until setPlanData is called, so callers must check before iterating.
	 */
	public List<PlanItem> getPlanData() {
		return PlanData;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show through this node;
	 * serializing the node needs both the list implementation and its PlanItem elements to be
	 * serializable.
	 */
	public void setPlanData(List<PlanItem> planData) {
		PlanData = planData;
	}

	public String getRecommend() {
		return Recommend;
	}

	public void setRecommend(String recommend) {
		Recommend = recommend;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getNodeType() {
		return NodeType;
	}

	public void setNodeType(String nodeType) {
		NodeType = nodeType;
	}

}
