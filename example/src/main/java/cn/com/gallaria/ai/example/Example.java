/*
 * Runs the version cycle end to end outside the tests. It opens a new modify graph, builds the
 * schema, writes two diseases and two symptoms, and commits. It then publishes with
 * setOkModifyVersion and clears the current graph, so the query that follows reads the published
 * version. It prints the vertices matching the first argument, or fever by default, and exports
 * the graph as JSON and XML into the exporter's dataPath.
 */
package cn.com.gallaria.ai.example;

import cn.com.gallaria.ai.core.CisTitanFactory;
import cn.com.gallaria.ai.core.CisTitanScheme;
import cn.com.gallaria.ai.core.CisTitanService;
import cn.com.gallaria.ai.data.DataExporter;

import com.thinkaurelius.titan.core.TitanGraph;

import java.util.Iterator;

import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例：建立修改图和模式，写入几个点和边，发布并切换到该版本，打印名称搜索的结果并导出图。
 * 须先启动 MongoDB 替身（mvn -q -pl stubs exec:java）。
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String name = args.length > 0 ? args[0] : "fever";
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		CisTitanFactory factory = context.getBean(CisTitanFactory.class);
		TitanGraph modify = factory.getNewModifyInstance();
		context.getBean(CisTitanScheme.class).initScheme();
		Vertex flu = modify.addVertex(T.label, "Disease", "code", "d1", "name", "flu", "isRoot", "0");
		flu.addEdge("Disease_to_Symptom", modify.addVertex(T.label, "Symptom", "code", "s1", "name", "fever", "isRoot", "1"));
		flu.addEdge("Disease_to_Symptom", modify.addVertex(T.label, "Symptom", "code", "s2", "name", "high fever", "isRoot", "0"));
		flu.addEdge("Common_to_Disease", modify.addVertex(T.label, "Disease", "code", "d2", "name", "cold", "isRoot", "0"));
		modify.tx().commit();
		factory.setOkModifyVersion();
		factory.clearCurentGraph();

		// 名称搜索
		Iterator<?> found = context.getBean(CisTitanService.class).getChildrenByQueryKey(name, 10L);
		while (found.hasNext()) {
			Vertex vertex = (Vertex) found.next();
			System.out.println("found " + vertex.label() + " " + vertex.value("code") + " " + vertex.value("name"));
		}
		DataExporter exporter = context.getBean(DataExporter.class);
		exporter.exportJson();
		exporter.exportXml();
		System.out.println("exported " + exporter.getDataPath() + "tinkerpop-json.json and " + exporter.getDataPath() + "tinkerpop-xml.xml");

		// The published graph from getInstance and the modify graph are both closed before the
		// context shuts down.
		factory.getInstance().close();
		modify.close();
		context.close();
	}
}
