/*
 * Exercises CisTitanFactory through contexts from TestContexts. publishAndSwitch drives the
 * version cycle in the order callers follow: open a new modify graph, build the schema, write and
 * commit, publish with setOkModifyVersion, then clearCurentGraph so later reads see the published
 * graph. It runs once with the default titan.db and once with "hbase_es" on its own table. The
 * other tests check that a later modify graph replaces the modify traversal source, that a failed
 * open keeps the previous modify graph, and how alias CSV files become an alias-to-name map.
 */
package cn.com.gallaria.ai.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.gallaria.ai.TestContexts;
import cn.com.gallaria.ai.util.MongodbUtils;

import com.mongodb.BasicDBObject;
import com.thinkaurelius.titan.core.TitanGraph;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class CisTitanFactoryTest {

	/**
	 * 新建修改版本、建模式、写入、发布，再切换到发布的版本读出
	 */
	private static void publishAndSwitch(ApplicationContext context) {
		CisTitanFactory factory = context.getBean(CisTitanFactory.class);
		// Version names are minute stamps. The clock is read before and after the graph is
		// created, so if the minute changes in between, either stamp is accepted.
		SimpleDateFormat minute = new SimpleDateFormat("yyyyMMdd_HHmm");
		String before = minute.format(new Date());
		TitanGraph modify = factory.getNewModifyInstance();
		String after = minute.format(new Date());
		// The schema is built after the new modify graph is opened, the same order used by every
		// caller in this document.
		context.getBean(CisTitanScheme.class).initScheme();
		Vertex disease = modify.addVertex(T.label, "Disease", "code", "d1", "name", "flu");
		disease.addEdge("Disease_to_Symptom", modify.addVertex(T.label, "Symptom", "code", "s1", "name", "fever"));
		modify.tx().commit();
		// Before publishing, the two new vertices are already visible through the modify traversal
		// source.
		assertEquals(2L, factory.getModifyTraversalInstance().V().count().next().longValue());

		factory.setOkModifyVersion();
		// Clearing the current graph is what makes the following reads go to the version just
		// published.
		factory.clearCurentGraph();
		assertEquals(Arrays.asList("s1"),
				factory.getGraphTraversalSourceInstance().V().has("code", "d1").out("Disease_to_Symptom").values("code").toList());
		assertTrue(factory.getInstance().traversal().V().has("code", "s1").hasNext());
		// Publishing records the version in the version collection under id currentId, the record
		// the Version bean maps.
		Object version = context.getBean(MongodbUtils.class)
				.selectDocumentOne("version", new BasicDBObject("id", "currentId")).get("version");
		assertTrue(version + " not in [" + before + ", " + after + "]", version.equals(before) || version.equals(after));
	}

	@Test
	public void berkleyVersion() throws Exception {
		ApplicationContext context = TestContexts.context("berkley");
		publishAndSwitch(context);
		// 再建修改图：遍历源随之更换；打不开时返回 null，原修改图不变
		CisTitanFactory factory = context.getBean(CisTitanFactory.class);
		// Moving dataPath gives the next modify graph an empty store, hence the count of 0 below.
		factory.setDataPath(factory.getDataPath() + "/next");
		TitanGraph next = factory.getNewModifyInstance();
		assertEquals(0L, factory.getModifyTraversalInstance().V().count().next().longValue());
		// With an unknown backend name, getNewModifyInstance returns null, and
		// getNowModifyInstance still returns the graph opened just before.
		factory.setTitandb("none");
		assertNull(factory.getNewModifyInstance());
		assertSame(next, factory.getNowModifyInstance());
	}

	@Test
	public void hbaseEsVersion() throws Exception {
		publishAndSwitch(TestContexts.context("hbase", "titan.db", "hbase_es", "titan.tableName", "cis_graph_test"));
	}

	@Test
	public void aliasMap() throws Exception {
		ApplicationContext context = TestContexts.context("alias");
		File dir = new File(context.getBean(CisTitanFactory.class).getExcludeFilePath());
		dir.mkdirs();
		// In alias_symptom.csv, aliases split on both | and ;. Each alias maps to its row's name,
		// and a row with an empty alias (咳嗽) adds nothing. other.csv contributes nothing, so 咳 is
		// absent.
		Files.write(new File(dir, "alias_symptom.csv").toPath(),
				"code,name,alias\n1,头痛,头疼|脑袋疼\n3,咳嗽,\n2,发热,发烧;高热\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "other.csv").toPath(), "code,name,alias\n3,咳嗽,咳\n".getBytes(StandardCharsets.UTF_8));
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("头疼", "头痛");
		expected.put("脑袋疼", "头痛");
		expected.put("发烧", "发热");
		expected.put("高热", "发热");
		assertEquals(expected, context.getBean(CisTitanFactory.class).getAliasForaliasMap());
	}
}
