/*
 * Defines the Titan schema of the modify graph held by CisTitanFactory: property keys, vertex
 * labels, edge labels, and composite and mixed indexes, all made in one management transaction.
 * initScheme needs getNewModifyInstance to have opened a graph first; otherwise
 * getNowModifyInstance returns null and the first call on it throws. Each name is made with
 * make(), so it is meant for a graph whose schema is still empty. isInit records that a run
 * finished, and setInit lets callers clear it for a new graph.
 */
package cn.com.gallaria.ai.core;

import com.thinkaurelius.titan.core.Multiplicity;
import com.thinkaurelius.titan.core.PropertyKey;
import com.thinkaurelius.titan.core.TitanGraph;
import com.thinkaurelius.titan.core.TitanTransaction;
import com.thinkaurelius.titan.core.schema.Mapping;
import com.thinkaurelius.titan.core.schema.Parameter;
import com.thinkaurelius.titan.core.schema.TitanManagement;

import org.apache.tinkerpop.gremlin.structure.Vertex;

/**
 * 用于管理图模式
 */
public class CisTitanScheme {

	/**
	 * Set through setCisTitanFactory; the field has no injection annotation.
	 */
	private CisTitanFactory cisTitanFactory;
	/**
	 * Becomes true only after both commits, so a failure partway leaves it false.
	 */
	private boolean isInit = false;
	/**
	 * 初始化图模式：创建属性键、顶点标签、边标签和索引
	 */
	public void initScheme() {
		TitanGraph graph = cisTitanFactory.getNowModifyInstance();
		graph.traversal();
		TitanManagement mgmt = graph.openManagement();
		TitanTransaction tx = graph.newTransaction();
		
		// Indexed in the "nameindex" mixed index and in the "all_Mixindex" composite index.
		PropertyKey name = mgmt.makePropertyKey("name").dataType(String.class).make();// 主文本搜索键
		PropertyKey code = mgmt.makePropertyKey("code").dataType(String.class).make();// id
		// The only key typed Double; every other key here holds String values.
		mgmt.makePropertyKey("weight").dataType(Double.class).make();// 子节点+1
		PropertyKey hasChild = mgmt.makePropertyKey("hasChild").dataType(String.class).make();// 0 有 1 无
		PropertyKey isRoot = mgmt.makePropertyKey("isRoot").dataType(String.class).make();// 0 是 1
																							// 不是(根表记
																							// 录)
		PropertyKey Edge_Index = mgmt.makePropertyKey("Edge_Index").dataType(String.class).make();// 0
		mgmt.makePropertyKey("RelationName").dataType(String.class).make();// 关系名称
		mgmt.makePropertyKey("RelationNames").dataType(String.class).make();// 关系名称多个，合并

		mgmt.makePropertyKey("SelectMode").dataType(String.class).make();// 值模式/枝叶模式
		mgmt.makePropertyKey("Instruction").dataType(String.class).make();// 指令检测/诊疗/健康咨询/解剖定位/随访/统计
		mgmt.makePropertyKey("filterForDisease").dataType(String.class).make();
		
		// Only the single-key composite index "diseaseCountindex" and "all_Mixindex" cover it.
		PropertyKey diseaseCount = mgmt.makePropertyKey("diseaseCount").dataType(String.class).make();// 对应疾病数量
		mgmt.makePropertyKey("description").dataType(String.class).make();// 描述
		mgmt.makePropertyKey("allChild").dataType(String.class).make();// 直接子节点
		mgmt.makePropertyKey("Remark").dataType(String.class).make();// 备注
		mgmt.makePropertyKey("gender").dataType(String.class).make();// 适用性别
		mgmt.makePropertyKey("keyFlag").dataType(String.class).make();// 枝叶标志
		mgmt.makePropertyKey("ageStage").dataType(String.class).make();// 适用年龄
		mgmt.makePropertyKey("fileNames").dataType(String.class).make();
		PropertyKey labels = mgmt.makePropertyKey("labels").dataType(String.class).make();// 标签索引
		PropertyKey labelFileName = mgmt.makePropertyKey("labelfileNames").dataType(String.class).make();// 标签得到的fileIds

		// 附属的已移除节点属性
		mgmt.makePropertyKey("keyValue").dataType(String.class).make();// 迁入
		mgmt.makePropertyKey("totalWeight").dataType(String.class).make();// 迁入
		mgmt.makePropertyKey("hasChildKeyFlag").dataType(String.class).make();// 去掉叶子的枝叶
		mgmt.makePropertyKey("allchildsStr").dataType(String.class).make();// 去掉末尾所有枝叶
		mgmt.makePropertyKey("codeKeyFlags").dataType(String.class).make();// 迁入
		mgmt.makePropertyKey("ageMin").dataType(String.class).make();// 年龄最小自定义的
		mgmt.makePropertyKey("ageMax").dataType(String.class).make();// 年龄最大自定义

		PropertyKey nameSearch = mgmt.makePropertyKey("nameSearch").dataType(String.class).make();// 数值搜索
		PropertyKey nameSearchAllPath_Mix_String = mgmt.makePropertyKey("nameSearchAllPath_Mix_String")
				.dataType(String.class).make();// 数值搜索
		mgmt.makePropertyKey("parentId").dataType(String.class).make();

		mgmt.makePropertyKey("Incidence").dataType(String.class).make();// 发病率
		mgmt.makePropertyKey("class_group").dataType(String.class).make();
		mgmt.makePropertyKey("group").dataType(String.class).make();
		mgmt.makePropertyKey("drug_classification").dataType(String.class).make();
		
		PropertyKey indicatorType = mgmt.makePropertyKey("indicatorType").dataType(String.class).make();
		// 创建标签
		mgmt.makeVertexLabel("Disease").make();//疾病
		mgmt.makeVertexLabel("Symptom").make();//症状
		mgmt.makeVertexLabel("Sign").make();//体征
		mgmt.makeVertexLabel("Check").make();//检查项
		mgmt.makeVertexLabel("Test").make();//检验项
		mgmt.makeVertexLabel("Check_result").make();//检查项-结果
		mgmt.makeVertexLabel("Test_result").make();//检验项-结果
		mgmt.makeVertexLabel("Stages").make();//分期
		mgmt.makeVertexLabel("Classification").make();//病理分型
		mgmt.makeVertexLabel("Plan").make();//指南方案
		mgmt.makeVertexLabel("Complication").make();//并发症
		mgmt.makeVertexLabel("Surgery").make();//手术和操作
		mgmt.makeVertexLabel("Cure").make();//传染源
		mgmt.makeVertexLabel("Drug").make();//药品
		mgmt.makeVertexLabel("Drug_China").make();//中药
		mgmt.makeVertexLabel("Drug_Western").make();//西药
		// ============relation================================
		mgmt.makeEdgeLabel("Parent_to_Child").multiplicity(Multiplicity.SIMPLE).make();
		mgmt.makeEdgeLabel("Disease_to_Symptom").multiplicity(Multiplicity.SIMPLE).make();
		mgmt.makeEdgeLabel("Disease_to_Subtype").multiplicity(Multiplicity.SIMPLE).make();
		mgmt.makeEdgeLabel("Disease_to_Sign").multiplicity(Multiplicity.SIMPLE).make();
		mgmt.makeEdgeLabel("Disease_to_Test").multiplicity(Multiplicity.SIMPLE).make();
		mgmt.makeEdgeLabel("Disease_to_Check").multiplicity(Multiplicity.SIMPLE).make();
		mgmt.makeEdgeLabel("Disease_to_Plan").multiplicity(Multiplicity.SIMPLE).make();//病种-方案
		mgmt.makeEdgeLabel("Common_to_Disease").multiplicity(Multiplicity.SIMPLE).make();//共患病
		mgmt.makeEdgeLabel("Exclude_to_Disease").multiplicity(Multiplicity.MULTI).make();//排除病
		
		// The unique constraint rejects a second vertex with the same code value and serves exact
		// lookups by code.
		mgmt.buildIndex("codeindex", Vertex.class).addKey(code).unique().buildCompositeIndex(); // 创建联合索引

		mgmt.buildIndex("diseaseCountindex", Vertex.class).addKey(diseaseCount).buildCompositeIndex(); // 创建联合索引

		// 创建混合索引
		mgmt.buildIndex("nameindex", Vertex.class).addKey(name, new Parameter[]{Mapping.TEXTSTRING.asParameter()}).buildMixedIndex("search");// 混合索引，需要特殊的后台solr、ES等支持，可多种条件组合查询

		mgmt.buildIndex("nameSearch_Mix_index", Vertex.class).addKey(nameSearch, new Parameter[]{Mapping.TEXTSTRING.asParameter()})
				.buildMixedIndex("search"); // 创建混合索引

		// nameSearch is also indexed in the mixed index above; this composite index serves exact
		// equality lookups on it.
		mgmt.buildIndex("nameSearchindex", Vertex.class).addKey(nameSearch).buildCompositeIndex(); // 创建联合索引

		mgmt.buildIndex("isRootindex", Vertex.class).addKey(isRoot).buildCompositeIndex(); // 创建联合索引

		mgmt.buildIndex("hasChildindex", Vertex.class).addKey(hasChild).buildCompositeIndex(); // 创建联合索引

		mgmt.buildIndex("Edge_Index", Vertex.class).addKey(Edge_Index).buildCompositeIndex(); // 创建联合索引

		//指标类型
		mgmt.buildIndex("indicatorType_Index", Vertex.class).addKey(indicatorType).buildCompositeIndex(); 
		
		// A composite index is used only when a query fixes all of its keys by equality, so here
		// all seven must be given.
		mgmt.buildIndex("all_Mixindex", Vertex.class).addKey(code).addKey(name).addKey(nameSearch).addKey(diseaseCount)
				.addKey(isRoot).addKey(hasChild).addKey(Edge_Index).buildCompositeIndex(); // 创建联合索引

		mgmt.buildIndex("nameSearchAllPath_String_Mixindex", Vertex.class)
				.addKey(nameSearchAllPath_Mix_String, new Parameter[]{Mapping.TEXTSTRING.asParameter()}).buildMixedIndex("search");
		mgmt.buildIndex("labels_String_Mixindex", Vertex.class).addKey(labels, new Parameter[]{Mapping.TEXTSTRING.asParameter()}).buildMixedIndex("search");
		mgmt.buildIndex("labelsFileNames_String_Mixindex", Vertex.class).addKey(labelFileName, new Parameter[]{Mapping.TEXTSTRING.asParameter()})
		.buildMixedIndex("search");
		// Schema changes apply only when the management transaction commits; tx is committed after
		// it, and only then is the flag set.
		mgmt.commit();
		tx.commit();
		isInit = true;
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean init) {
		this.isInit = init;
	}

	public CisTitanFactory getCisTitanFactory() {
		return cisTitanFactory;
	}

	public void setCisTitanFactory(CisTitanFactory cisTitanFactory) {
		this.cisTitanFactory = cisTitanFactory;
	}
	
}
