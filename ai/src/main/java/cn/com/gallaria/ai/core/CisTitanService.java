/*
 * Builds Gremlin queries over a Titan graph whose vertices carry a "code" key, a "name", an
 * "isRoot" flag and a "labels" property. Tree navigation follows "Parent_to_Child" out-edges, and
 * disease links use edges labelled "Disease_to_Symptom", "Disease_to_Plan" and similar. Each query
 * method first calls getInstance() on the injected factory, then takes a GraphTraversalSource from
 * it and returns the traversal itself, typed as a raw Iterator. The graph is read only when the
 * caller iterates. The factory must be set through setCisTitanFactory before any query runs.
 * Several methods return null instead of an empty iterator, so callers must check for null.
 */
package cn.com.gallaria.ai.core;

import cn.com.gallaria.ai.util.SystemUtil;

import com.thinkaurelius.titan.core.attribute.Text;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.__;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Vertex;

public class CisTitanService {
	
	final protected Log log = LogFactory.getLog(getClass());
	/**
	 * Shared by every query method; it stays null until setCisTitanFactory is called, and any
	 * query before that throws NullPointerException.
	 */
	private CisTitanFactory cisTitanFactory;
	/**
	 * Matches vertices whose name contains the lower-cased queryKey, via the regex ".*key.*";
	 * pageSize is not used. queryKey goes into the regex unchanged, so a '.' in it matches any
	 * character, and a null queryKey throws NullPointerException.
	 */
	public Iterator getChildrenByQueryKey(String queryKey,Long pageSize){
		// The return value is discarded; only the source from the next call is used by the query.
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		Iterator iterator = g.V().
		has("name", Text.textRegex(".*"+queryKey.toLowerCase()+".*"));
		return iterator;
	}
	
	
	
	/**
	 * Exact match on the edge property "Edge_Index", with no case folding.
	 */
	public Iterator getEdgeByQueryKey(String queryKey){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		Iterator iterator = g.E().
		has("Edge_Index", queryKey);
		return iterator;
	}
	
	public Iterator getAllOutEdges(Vertex vertex){
		Iterator iterator = vertex.edges(Direction.OUT);
		return iterator;
	}
	
	public Iterator getAllInEdges(Vertex vertex){
		Iterator iterator = vertex.edges(Direction.IN);
		return iterator;
	}
	
	/**
	 * Direction.IN gives the edge's head (target) vertex; getVertexByEdgeOut gives its tail.
	 */
	public Iterator getVertexByEdgeIn(Edge edge){
		Iterator iterator = edge.vertices(Direction.IN);
		return iterator;
	}
	
	public Iterator getVertexByEdgeOut(Edge edge){
		Iterator iterator = edge.vertices(Direction.OUT);
		return iterator;
	}
	
	/**
	 * 权限树之	如果有parentId，那么queryKey是无效的
	 * @param type
	 * @param parentId
	 * @param queryKey
	 * @param pageSize
	 * @return
	 */
	public Iterator getChildrenTotal(String type,String parentId,String queryKey,Long pageSize){
		
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		// A null or non-numeric type throws NumberFormatException here, before any branch runs;
		// type 5 and any number above 7 reach the default branch.
		int intType = Integer.parseInt(type);
		Iterator iterator = null;
		
		switch (intType) {
		case 1:/*"Symptom"症状*/
			// A non-blank parentId takes priority: queryKey is then ignored and the children of
			// that code are returned whatever the type label is. This branch is the same in every
			// case.
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					// pageSize is unboxed for limit, so a null value throws NullPointerException;
					// only this root listing is paged.
					iterator = g.V().has("isRoot", "1")
							.hasLabel("Symptom").limit(pageSize); 
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					// Only case 1 lower-cases queryKey before the exact name match; cases 2 to 4
					// compare it as given, so "Fever" and "fever" can give different results
					// there.
					iterator = g.V()
							.hasLabel("Symptom").has("name", queryKey.toLowerCase());
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
			/*以下case代码功能类似case:1*/
		case 2:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Sign").limit(pageSize);
					
				}else{
					/*scope =检索,而不是根目录遍历*/
					log.info("queryKey不 为空查根目录和子集栏目"+queryKey);
						iterator = g.V()
						.hasLabel("Sign").has("name", queryKey);
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		case 3:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Check").limit(pageSize);
					
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					iterator = g.V()
					.hasLabel("Check").has("name", queryKey);
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		case 4:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Test").limit(pageSize);
					
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					iterator = g.V()
					.hasLabel("Test").has("name", queryKey);
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		case 6:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					// Drug and Surgery roots are returned without the pageSize limit.
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Drug");
					
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					// For Drug and Surgery the search key is compared with "code", not "name",
					// after lower-casing.
					iterator = g.V()
					.hasLabel("Drug").has("code", queryKey.toLowerCase());
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		case 7:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Surgery");
					
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					iterator = g.V()
					.hasLabel("Surgery").has("code", queryKey.toLowerCase());
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;	
		default:
			// After logging, control leaves the switch and the method returns null.
			log.error("=========错误:没有找到相应的type="+type+" 请检查");
		}
		return null;
	}
	
	/**
	 * 返回特征展示
	 * @return
	 */
	public Iterator getChildrenForIndicators(){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		// "labels" must equal one of the four strings exactly; unlike getChildren, no regex is
		// applied, so a labels value naming more than one feature does not match here.
		Iterator iterator = g.V().has("isRoot", "1")
				.or( __.has("labels", "Symptom"),
				 __.has("labels", "Sign"),
				 __.has("labels", "Check"),
				 __.has("labels", "Test"));
				
		return iterator;
	}
	
	/**
	 * query 特征名字空格删除 只对4个特征结构进行查询
	 * 并且和查询总页的输入框符合，也只对四种特征查询
	 * @param type
	 * @param parentId
	 * @param queryKey
	 * @param pageSize
	 * @return
	 */
	public Iterator getChildren(String type,String parentId,String queryKey,Long pageSize){
		
		// parentId is replaced by the helper's result before any check, so the blank test below
		// applies to the processed value.
		parentId = SystemUtil.handleForIndicator(parentId);
		
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		int intType = Integer.parseInt(type);
		Iterator iterator = null;
		
		switch (intType) {
		case 1:/*"Symptom"症状*/
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Symptom").limit(pageSize);
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					// Search mode matches a substring in both properties. For example, queryKey
					// "Fever" yields ".*fever.*" against nameSearchAllPath_Mix_String, limited to
					// vertices whose labels contain "Symptom". No pageSize limit applies.
					iterator = g.V().has("labels", Text.textRegex(".*Symptom.*"))
							.has("nameSearchAllPath_Mix_String", Text.textRegex(".*"+queryKey.toLowerCase()+".*"));
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
			/*下面代码功能类似次*/
		case 2:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Sign").limit(pageSize);
					
				}else{
					/*scope =检索,而不是根目录遍历*/
					log.info("queryKey不 为空查根目录和子集栏目"+queryKey);
						iterator = g.V().has("labels", Text.textRegex(".*Sign.*"))
								.has("nameSearchAllPath_Mix_String", Text.textRegex(".*"+queryKey.toLowerCase()+".*"));
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		case 3:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Check").limit(pageSize);
					
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					iterator = g.V().has("labels", Text.textRegex(".*Check.*"))
					.has("nameSearchAllPath_Mix_String", Text.textRegex(".*"+queryKey.toLowerCase()+".*"));
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		case 4:
			if(null == parentId || "".equals(parentId.trim())){
				if(null == queryKey || "".equals(queryKey)){
					/*"parentId 为空查询根症状"*/
					log.info("parentId 为空查询根症状");
					iterator = g.V().has("isRoot", "1")
					.hasLabel("Test").limit(pageSize);
					
				}else{
					log.info("queryKey不 为空查询子级栏目"+queryKey);
					iterator = g.V().has("labels", Text.textRegex(".*Test.*"))
					.has("nameSearchAllPath_Mix_String", Text.textRegex(".*"+queryKey.toLowerCase()+".*"));
				}
			}else{
				iterator = g.V().has("code", parentId).out("Parent_to_Child");
			}
			return iterator;
		// Types 6 and 7, which getChildrenTotal accepts, are not handled here and return null.
		default:
			log.error("=========错误:没有找到相应的type="+type+" 请检查");
		}
		return null;
	}
	
	/**
	 * 根据疾病获取levelOne,TWO,three的根和他们的子
	 * @param type
	 * @param parentId
	 * @param queryKey
	 * @return
	 */
	public Iterator getChildrenFromDisease(String type,String parentId,String queryKey){
		
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		int intType = Integer.parseInt(type);
		Iterator iterator = null;
		
		/*parentId为空时依次落入下一个case，最后记录错误并返回null*/
		switch (intType) {
		// With a blank parentId, control falls into the next case. For example, type "3" runs the
		// checks of cases 3, 4 and 6, then the default logs an error and the method returns null.
		// queryKey is never read.
		case 1://"Symptom"症状
			//从疾病到症状的边
			if(null != parentId && !"".equals(parentId.trim())){
				iterator = g.V().has("code", parentId).out("Disease_to_Symptom");
				return iterator;
			}
		case 2://"Sign"体征
			//从疾病到体征的边
			if(null != parentId && !"".equals(parentId.trim())){
				iterator = g.V().has("code", parentId).out("Disease_to_Sign");
				return iterator;
			}
		case 3://"Check"检查
			//从疾病到检查的边
			if(null != parentId && !"".equals(parentId.trim())){
				iterator = g.V().has("code", parentId).out("Disease_to_Check");
				return iterator;
			}
		case 4://"Test"化验
			//从疾病到化验的边
			if(null != parentId && !"".equals(parentId.trim())){
				iterator = g.V().has("code", parentId).out("Disease_to_Test");
				return iterator;
			}
		case 6:
			//从疾病到诊疗方案的边
			if(null != parentId && !"".equals(parentId.trim())){
				iterator = g.V().has("code", parentId).out("Disease_to_Plan");
				return iterator;
			}
		default:
			log.error("=========错误:没有找到相应的type="+type+" 请检查");
		}
		return null;
	}
	
	/**
	 * 根据方案id获取三级Disease结果
	 * @param planId
	 * @return
	 */
	public Iterator getChildrenFromPlan(String planId){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		
		// Unlike the trim-based checks above, a planId of spaces passes and is looked up as given;
		// the traversal source has already been obtained before this early return.
		if(null == planId || "".equals(planId)){
			return null;
		}
		Iterator iterator = g.V().has("code",planId).out("Parent_to_Child");
		
		return iterator;
	}
	
	/**
	 * 根据方案id获取标准(diseases)
	 * @param planId
	 * @return
	 */
	public Iterator getDiseasesFromPlan(String planId){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		
		if(null == planId || "".equals(planId)){
			return null;
		}
		/*标准指向诊疗方案的边*/
		Iterator iterator = g.V().has("code",planId).in("Disease_to_Plan");
		
		return iterator;
	}
	
	/**
	 *   根据疾病id获取方案
	 * @param diseaseId
	 * @return
	 */
	public Iterator getPlansFromDisease(String diseaseId){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		// An empty or null diseaseId returns null before the query is built.
		if(null == diseaseId || "".equals(diseaseId)){
			return null;
		}
		/*标准指向诊疗方案的边*/
		return g.V().has("code",diseaseId).out("Disease_to_Plan");
	}
	
	/**
	 * 方案根据标签获取label为Classification,disease,stages的节点
	 * @param planId
	 * @param label
	 * @return
	 */
	public Iterator getDiseaseTypeFromPlan(String planId,String label){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		Iterator iterator =null ;
		
		if(null == planId || "".equals(planId)){
			return null;
		}
		if(null == label || "".equals(label)){
			return null;
		}
		// Only these three exact strings are accepted; any other label leaves iterator null. The
		// label then goes into a substring regex, so "Disease" matches any labels value containing
		// it.
		if(label.equals("Classification")||label.equals("Disease")||label.equals("Stages")){
			iterator= g.V().has("code",planId).out("Parent_to_Child").has("labels", Text.textRegex(".*"+label+".*"));
		}
		
		return iterator;
	}
	
	/**
	 * 根据化验检验id获取排除关系组
	 * @param tcid
	 * @return
	 */
	public Iterator getExcludeGroupIdFromTestCheck(String tcid){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		
		/*检验从out到in的边*/
		Iterator iterator = g.V().has("code",tcid).outE("Exclude_to_Disease");
		
		return iterator;
	}
	
	/**
	 * 根据化验检验id获取排除关系众的疾病
	 * @param tcid
	 * @return
	 */
	public Iterator getExcludeDiseaseIdFromTestCheck(String tcid){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		
		// Same edges as getExcludeGroupIdFromTestCheck, but out() yields their target vertices.
		Iterator iterator = g.V().has("code",tcid).out("Exclude_to_Disease");
		
		return iterator;
	}
	
	/**
	 * 根据获取排除关系组和疾病id获取排除关系下的化验检验id
	 * @param diseaseId
	 * @param groupId
	 * @return
	 */
	public Iterator getExcludeTestCheckFromDisease(String diseaseId,String groupId){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		
		/*从out到in的边*/
		Iterator iterator = g.V().has("code",diseaseId).
				inE("Exclude_to_Disease").
				has("group",groupId).outV();		
		return iterator;
	}
	
	/**
	 * Uses the caller's traversal source and skips the factory. For the two Disease_to_ types,
	 * parentId is the edge target (inE); for the other two it is the source (outE). A null type
	 * throws NullPointerException, and an unlisted type returns null.
	 */
	public Iterator getEdges(GraphTraversalSource g,String type,String parentId){
		if(type.equals("Disease_to_Symptom")){
			return g.V().has("code",parentId).inE("Disease_to_Symptom");
		}else if(type.equals("Disease_to_Sign")){
			return g.V().has("code",parentId).inE("Disease_to_Sign");
		}else if(type.equals("Parent_to_Child")){
			return g.V().has("code",parentId).outE("Parent_to_Child");
		}else if(type.equals("Common_to_Disease")){
			return g.V().has("code",parentId).outE("Common_to_Disease");
		}
		
		return null;
	}
	/**
	 * Mirrors getEdges with the direction reversed for every type except Parent_to_Child, which
	 * reads out-edges in both methods.
	 */
	public Iterator getEdgesFromhead(String type,String parentId){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		if(type.equals("Disease_to_Symptom")){
			return g.V().has("code",parentId).outE("Disease_to_Symptom");
		}else if(type.equals("Disease_to_Sign")){
			return g.V().has("code",parentId).outE("Disease_to_Sign");
		}else if(type.equals("Parent_to_Child")){
			return g.V().has("code",parentId).outE("Parent_to_Child");
		}else if(type.equals("Common_to_Disease")){
			return g.V().has("code",parentId).inE("Common_to_Disease");
		}
		
		return null;
	}
	/**
	 * 查询相应的根节点
	 * @param vertexName
	 * @return
	 */
	public Iterator getRootVertexbyName(String vertexName,String type){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		if(null == vertexName || "".equals(vertexName)){
			return null;
		}
		// textContains matches type against tokens of the "labels" text rather than the whole
		// value; the name must equal vertexName after lower-casing.
		return g.V().has("isRoot","1").has("labels", Text.textContains(type)).
				has("name",vertexName.toLowerCase());
	}
	
	/**
	 * 根据code提取点
	 * @return
	 */
	public Vertex getVertexByCode(String code){
		cisTitanFactory.getInstance();
		GraphTraversalSource g = cisTitanFactory.getGraphTraversalSourceInstance();
		// Only the first vertex with this code is returned; if several share a code, traversal
		// order decides which one. A missing code returns null.
		GraphTraversal it = g.V().has("code", code);
		
		if (it.hasNext()) {
			return (Vertex) it.next();
		}else{
			return null;
		}
	}
	
	public CisTitanFactory getCisTitanFactory() {
		return cisTitanFactory;
	}
	public void setCisTitanFactory(CisTitanFactory cisTitanFactory) {
		this.cisTitanFactory = cisTitanFactory;
	}

	public static String getDisease(String[] codes) {
		return null;
	}
	
	public String diagnose(String[] symptomCodes,String[] diseaseCodes) {
		return null;
	}
}
