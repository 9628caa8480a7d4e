/*
 * Builds the Spring contexts that tests share within one JVM. cis() loads cis.properties once and
 * starts an in-process MongoServerStub with the configured user and password. mongoPort() calls
 * cis() first, so the server is always bound before its port is read. context(name) creates each
 * named context once, points MongoDB at that port and every data path at target/<name>, and caches
 * it so later tests reuse the same graph and data.
 */
package cn.com.gallaria.ai;

import cn.com.gallaria.ai.stubs.MongoServerStub;

import de.bwaldvogel.mongo.MongoServer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.util.FileSystemUtils;

/**
 * 测试用 Spring 上下文：每个 JVM 启动一次 MongoDB 替身（MongodbUtils 只有一个静态客户端），
 * 每个上下文在 target/ 下有自己的数据目录
 */
public class TestContexts {

	private static final Map<String, ClassPathXmlApplicationContext> contexts = new HashMap<String, ClassPathXmlApplicationContext>();
	private static Properties cis;
	private static int mongoPort;

	/**
	 * cis.properties 的值；首次调用时按其中的用户名和密码启动 MongoDB 替身
	 */
	public static synchronized Properties cis() throws IOException {
		if (cis == null) {
			cis = new Properties();
			cis.load(TestContexts.class.getResourceAsStream("/cis.properties"));
			MongoServer server = new MongoServer(
					new MongoServerStub(cis.getProperty("mongo.username"), cis.getProperty("mongo.password")));
			// bind() with no address lets the server choose a free local port, which is why the
			// port is stored rather than configured.
			mongoPort = server.bind().getPort();
		}
		return cis;
	}

	public static int mongoPort() throws IOException {
		cis();
		return mongoPort;
	}

	/**
	 * 以 applicationContext.xml 建立名为 name 的上下文，properties 为成对的键和值，优先于 cis.properties
	 */
	public static synchronized ClassPathXmlApplicationContext context(String name, String... properties)
			throws IOException {
		ClassPathXmlApplicationContext context = contexts.get(name);
		if (context == null) {
			// Leftovers from earlier runs are deleted before the context exists, so each new
			// context starts with an empty graph and export directory.
			FileSystemUtils.deleteRecursively(new File("target/" + name));
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("mongo.ips", "127.0.0.1:" + mongoPort());
			values.put("titan.dataPath", "target/" + name);
			values.put("export.dataPath", "target/" + name + "/");
			values.put("exclude.filePath", "target/" + name + "/exclude");
			// Arguments are taken as key, value pairs. An odd count throws
			// ArrayIndexOutOfBoundsException on the missing value.
			for (int i = 0; i < properties.length; i += 2) {
				values.put(properties[i], properties[i + 1]);
			}
			// refresh is deferred so the map source can be added first. addFirst gives these
			// values priority over cis.properties when placeholders are resolved.
			context = new ClassPathXmlApplicationContext(new String[] { "applicationContext.xml" }, false);
			context.getEnvironment().getPropertySources().addFirst(new MapPropertySource(name, values));
			context.refresh();
			contexts.put(name, context);
		}
		return context;
	}
}
