/*
 * Checks CisTitanService queries against one small published graph built once in @BeforeClass. The
 * graph holds symptom s1 with child s2, sign g1, check c1, test t1, drug dr1, surgery su1,
 * diseases d1 and d2, and plan p1 with a classification and a stage under it. These are joined by
 * Parent_to_Child, Disease_to_*, Common_to_Disease and grouped Exclude_to_Disease edges. Results
 * are compared as sets of codes, or out>in code pairs for edges, so order never matters. Several
 * queries return null rather than an empty iterator for a type code or key they do not handle.
 */
package cn.com.gallaria.ai.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.gallaria.ai.TestContexts;
import cn.com.gallaria.ai.data.DataExporter;

import com.thinkaurelius.titan.core.TitanGraph;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class CisTitanServiceTest {

	private static ApplicationContext context;
	private static CisTitanService service;

	/**
	 * labels and labelfileNames both repeat the label. path is the slash-joined chain of names
	 * from the root, for example "fever/high fever" for s2.
	 */
	private static Vertex vertex(TitanGraph graph, String label, String code, String name, String isRoot, String path) {
		return graph.addVertex(T.label, label, "code", code, "name", name, "isRoot", isRoot, "labels", label,
				"labelfileNames", label, "nameSearchAllPath_Mix_String", path);
	}

	/**
	 * 如调用方一样建立并发布一个版本
	 */
	@BeforeClass
	public static void publishVersion() throws Exception {
		context = TestContexts.context("query");
		service = context.getBean(CisTitanService.class);
		CisTitanFactory factory = context.getBean(CisTitanFactory.class);
		TitanGraph graph = factory.getNewModifyInstance();
		context.getBean(CisTitanScheme.class).initScheme();
		Vertex s1 = vertex(graph, "Symptom", "s1", "fever", "1", "fever");
		Vertex s2 = vertex(graph, "Symptom", "s2", "high fever", "0", "fever/high fever");
		Vertex g1 = vertex(graph, "Sign", "g1", "rash", "1", "rash");
		Vertex c1 = vertex(graph, "Check", "c1", "xray", "1", "xray");
		Vertex t1 = vertex(graph, "Test", "t1", "blood", "1", "blood");
		vertex(graph, "Drug", "dr1", "aspirin", "1", "aspirin");
		vertex(graph, "Surgery", "su1", "bypass", "1", "bypass");
		Vertex d1 = vertex(graph, "Disease", "d1", "flu", "0", "flu");
		Vertex d2 = vertex(graph, "Disease", "d2", "cold", "0", "cold");
		Vertex p1 = vertex(graph, "Plan", "p1", "rest", "0", "rest");
		// Only this edge carries Edge_Index, so getEdgeByQueryKey("e1") finds exactly one edge.
		s1.addEdge("Parent_to_Child", s2, "Edge_Index", "e1");
		p1.addEdge("Parent_to_Child", vertex(graph, "Classification", "cl1", "type a", "0", "type a"));
		p1.addEdge("Parent_to_Child", vertex(graph, "Stages", "st1", "stage 1", "0", "stage 1"));
		d1.addEdge("Disease_to_Symptom", s2);
		d1.addEdge("Disease_to_Sign", g1);
		d1.addEdge("Disease_to_Check", c1);
		d1.addEdge("Disease_to_Test", t1);
		d1.addEdge("Disease_to_Plan", p1);
		d1.addEdge("Common_to_Disease", d2);
		// Both exclusion edges end at d2 but carry different group values, so t1 belongs to grp1
		// and c1 to grp2.
		t1.addEdge("Exclude_to_Disease", d2, "group", "grp1");
		c1.addEdge("Exclude_to_Disease", d2, "group", "grp2");
		graph.tx().commit();
		// Publishing and then clearing the current graph, in that order, makes the service read
		// this version.
		factory.setOkModifyVersion();
		factory.clearCurentGraph();
	}

	/**
	 * 迭代结果的 code：点取自身，边取 出点>入点
	 */
	private static Set<String> codes(Iterator<?> iterator) {
		Set<String> codes = new HashSet<String>();
		while (iterator.hasNext()) {
			Element element = (Element) iterator.next();
			// An edge has no code of its own, so it is named by its out and in vertices.
			if (element instanceof Edge) {
				Edge edge = (Edge) element;
				codes.add(edge.outVertex().value("code") + ">" + edge.inVertex().value("code"));
			} else {
				codes.add((String) element.value("code"));
			}
		}
		return codes;
	}

	private static Set<String> set(String... codes) {
		return new HashSet<String>(Arrays.asList(codes));
	}

	@Test
	public void nameSearch() {
		// "FEV" matches both fever and high fever regardless of case.
		assertEquals(set("s1", "s2"), codes(service.getChildrenByQueryKey("FEV", 10L)));
	}

	@Test
	public void edgeAndVertexNavigation() {
		List<Object> edges = new ArrayList<Object>();
		service.getEdgeByQueryKey("e1").forEachRemaining(edges::add);
		assertEquals(1, edges.size());
		Edge edge = (Edge) edges.get(0);
		assertEquals(set("s1"), codes(service.getVertexByEdgeOut(edge)));
		assertEquals(set("s2"), codes(service.getVertexByEdgeIn(edge)));
		assertEquals(set("s1>s2"), codes(service.getAllOutEdges(edge.outVertex())));
		// s2 has two incoming edges, Parent_to_Child from s1 and Disease_to_Symptom from d1.
		assertEquals(set("s1>s2", "d1>s2"), codes(service.getAllInEdges(edge.inVertex())));
	}

	@Test
	public void childrenTotalByType() {
		// Type "1" selects symptoms. With no parent and an empty key only roots come back, so s1
		// but not s2, whose isRoot is "0". A blank parent with a key reaches non-roots
		// case-insensitively. A parent code makes the key ignored and returns that parent's
		// children.
		assertEquals(set("s1"), codes(service.getChildrenTotal("1", null, "", 10L)));
		assertEquals(set("s2"), codes(service.getChildrenTotal("1", " ", "High Fever", 10L)));
		assertEquals(set("s2"), codes(service.getChildrenTotal("1", "s1", "ignored", 10L)));
		// Types "2", "3", "4", "6" and "7" give the sign, check, test, drug and surgery. The key
		// may also match a code, as "DR1" finds dr1.
		assertEquals(set("g1"), codes(service.getChildrenTotal("2", null, null, 10L)));
		assertEquals(set("g1"), codes(service.getChildrenTotal("2", null, "rash", 10L)));
		assertEquals(set("c1"), codes(service.getChildrenTotal("3", null, null, 10L)));
		assertEquals(set("t1"), codes(service.getChildrenTotal("4", null, null, 10L)));
		assertEquals(set("dr1"), codes(service.getChildrenTotal("6", null, null, 10L)));
		assertEquals(set("dr1"), codes(service.getChildrenTotal("6", null, "DR1", 10L)));
		assertEquals(set("su1"), codes(service.getChildrenTotal("7", null, null, 10L)));
		// With a parent given, type "7" still returns s1's child, a symptom. Type "5" yields null.
		assertEquals(set("s2"), codes(service.getChildrenTotal("7", "s1", null, 10L)));
		assertNull(service.getChildrenTotal("5", null, null, 10L));
	}

	@Test
	public void indicators() {
		// Only roots of the four indicator types come back: symptom, sign, check and test. No drug
		// or surgery appears.
		assertEquals(set("s1", "g1", "c1", "t1"), codes(service.getChildrenForIndicators()));
		assertEquals(set("s1"), codes(service.getChildren("1", null, null, 10L)));
		assertEquals(set("s2"), codes(service.getChildren("1", null, "HIGH", 10L)));
		assertEquals(set("g1"), codes(service.getChildren("2", "", "ras", 10L)));
		// A parent id with a tree suffix such as "s1__p9" still finds s1's children, and type "4"
		// does not restrict which children come back. Type "6" gives null here, whereas
		// getChildrenTotal accepts it.
		assertEquals(set("s2"), codes(service.getChildren("4", "s1__p9", null, 10L)));
		assertNull(service.getChildren("6", null, null, 10L));
	}

	@Test
	public void diseaseToIndicators() {
		// Each type follows d1's matching Disease_to_* edge. "6" means plan here, not drug as in
		// getChildrenTotal. A blank disease code yields null.
		assertEquals(set("s2"), codes(service.getChildrenFromDisease("1", "d1", null)));
		assertEquals(set("g1"), codes(service.getChildrenFromDisease("2", "d1", null)));
		assertEquals(set("c1"), codes(service.getChildrenFromDisease("3", "d1", null)));
		assertEquals(set("t1"), codes(service.getChildrenFromDisease("4", "d1", null)));
		assertEquals(set("p1"), codes(service.getChildrenFromDisease("6", "d1", null)));
		assertNull(service.getChildrenFromDisease("1", "", null));
	}

	@Test
	public void plans() {
		// A plan's children are its Classification and Stages vertices. A blank plan code yields
		// null. Disease and plan lookups mirror each other through Disease_to_Plan.
		assertEquals(set("cl1", "st1"), codes(service.getChildrenFromPlan("p1")));
		assertNull(service.getChildrenFromPlan(""));
		assertEquals(set("d1"), codes(service.getDiseasesFromPlan("p1")));
		assertEquals(set("p1"), codes(service.getPlansFromDisease("d1")));
		// Passing a label keeps only children with that label. "Plan" is not one of them and
		// yields null.
		assertEquals(set("st1"), codes(service.getDiseaseTypeFromPlan("p1", "Stages")));
		assertNull(service.getDiseaseTypeFromPlan("p1", "Plan"));
	}

	@Test
	public void exclusions() {
		List<Object> groups = new ArrayList<Object>();
		// This returns edges rather than vertices, so each edge's group value is read.
		service.getExcludeGroupIdFromTestCheck("t1").forEachRemaining(e -> groups.add(((Edge) e).value("group")));
		assertEquals(Arrays.asList("grp1"), groups);
		assertEquals(set("d2"), codes(service.getExcludeDiseaseIdFromTestCheck("t1")));
		// d2 with grp2 gives only c1, even though t1 also excludes d2 under grp1.
		assertEquals(set("c1"), codes(service.getExcludeTestCheckFromDisease("d2", "grp2")));
	}

	@Test
	public void edgesByType() {
		CisTitanFactory factory = context.getBean(CisTitanFactory.class);
		// For Disease_to_Symptom the code is matched on the edge's in vertex (s2). For
		// Common_to_Disease it is matched on the out vertex (d1). getEdgesFromhead does the
		// reverse for each: out vertex d1 for Disease_to_Sign, in vertex d2 for Common_to_Disease.
		// d1's only Disease_to_Plan edge does not match, giving null.
		assertEquals(set("d1>s2"), codes(service.getEdges(factory.getGraphTraversalSourceInstance(), "Disease_to_Symptom", "s2")));
		assertEquals(set("d1>d2"), codes(service.getEdges(factory.getGraphTraversalSourceInstance(), "Common_to_Disease", "d1")));
		assertNull(service.getEdges(factory.getGraphTraversalSourceInstance(), "Disease_to_Plan", "d1"));
		assertEquals(set("d1>g1"), codes(service.getEdgesFromhead("Disease_to_Sign", "d1")));
		assertEquals(set("d1>d2"), codes(service.getEdgesFromhead("Common_to_Disease", "d2")));
	}

	@Test
	public void rootAndCodeLookup() {
		// Root lookup ignores case but keeps to the given label, so searching Sign for FEVER
		// returns an empty iterator, not null.
		assertEquals(set("s1"), codes(service.getRootVertexbyName("FEVER", "Symptom")));
		assertTrue(codes(service.getRootVertexbyName("FEVER", "Sign")).isEmpty());
		assertEquals("flu", service.getVertexByCode("d1").value("name"));
		// An unknown code gives null rather than throwing.
		assertNull(service.getVertexByCode("none"));
	}

	@Test
	public void export() throws Exception {
		DataExporter exporter = context.getBean(DataExporter.class);
		// Both files land in the exporter's dataPath. Each must contain s2, a non-root child, and
		// dr1, a vertex with no edges.
		exporter.exportJson();
		exporter.exportXml();
		for (String file : new String[] { "tinkerpop-json.json", "tinkerpop-xml.xml" }) {
			String text = new String(Files.readAllBytes(new File(exporter.getDataPath() + file).toPath()), StandardCharsets.UTF_8);
			assertTrue(file, text.contains("high fever") && text.contains("aspirin"));
		}
	}
}
