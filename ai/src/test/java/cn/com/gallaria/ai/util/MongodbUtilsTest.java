/*
 * Runs MongodbUtils helpers against the in-process MongoServerStub from TestContexts, then checks
 * that a wrong password is refused. documents takes one collection through insert, save, count,
 * select with projection and sort, update, distinct, paging, group, delete and rename. Each
 * assertion counts on the documents left by the steps before it, so steps cannot be reordered
 * without redoing the expected numbers.
 */
package cn.com.gallaria.ai.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.gallaria.ai.TestContexts;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.MongoSecurityException;
import com.mongodb.ServerAddress;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class MongodbUtilsTest {

	private static DBObject doc(String name, int n, String dept) {
		return new BasicDBObject("name", name).append("n", n).append("dept", dept);
	}

	private static int n(DBObject doc) {
		return ((Number) doc.get("n")).intValue();
	}

	@Test
	public void documents() throws Exception {
		MongodbUtils m = TestContexts.context("berkley").getBean(MongodbUtils.class);
		String c = "mongodbUtilsTest";
		assertNotNull(m.insertDocument(c, doc("a", 1, "x")));
		// Inserting a second document named "a" returns null. The count of four below (a, b, c, d)
		// shows it was not stored.
		assertNull(m.insertDocument(c, new BasicDBObject("name", "a")));
		m.insertDocument(c, Arrays.asList(doc("b", 2, "x"), doc("c", 3, "y")));
		DBObject d = doc("d", 4, "y");
		m.saveDocument(c, d);
		d.put("n", 5);
		// Saving the same object again replaces it, so d counts once and reads back n 5.
		m.saveDocument(c, d);
		assertEquals(4, m.count(c, new BasicDBObject()));
		assertEquals(5, n(m.selectDocumentOne(c, new BasicDBObject("name", "d"))));
		assertEquals(2, m.selectDocument(c, new BasicDBObject("dept", "x")).size());
		// The projection {name: 1} leaves n out, and sorting name descending puts d first.
		List<DBObject> sorted = m.selectDocument(c, new BasicDBObject(), new BasicDBObject("name", 1),
				new BasicDBObject("name", -1));
		assertEquals("d", sorted.get(0).get("name"));
		assertNull(sorted.get(0).get("n"));
		assertEquals(4, m.selectAll(c).size());
		assertTrue(m.updateDocument(c, new BasicDBObject("name", "c"),
				new BasicDBObject("$set", new BasicDBObject("n", 30))));
		assertFalse(m.updateDocument(c, new BasicDBObject("name", "z"), new BasicDBObject("n", 0)));
		assertEquals(new HashSet<Object>(Arrays.asList("x", "y")), new HashSet<Object>(m.distinct(c, "dept")));

		// After c's n became 30, ascending n orders the documents a(1), b(2), d(5), c(30). Getting
		// b and d means these arguments start at zero-based position 1 and take two rows. dataCnt
		// still counts all four.
		Map<String, Object> page = m.selectCollectionWithPageable(c, new BasicDBObject(), null,
				new BasicDBObject("n", 1), 1, 2);
		assertEquals(4, page.get("dataCnt"));
		List<?> pageList = (List<?>) page.get("dataList");
		assertEquals(Arrays.asList("b", "d"),
				Arrays.asList(((DBObject) pageList.get(0)).get("name"), ((DBObject) pageList.get(1)).get("name")));

		// cond n > 1 keeps b(2, x), d(5, y) and c(30, y). dept x gets total 2, and dept y gets 5 +
		// 30 = 35, which finalize doubles to 70. x comes first because b is met first.
		List<?> groups = (List<?>) m.group(c, new BasicDBObject("dept", true),
				new BasicDBObject("n", new BasicDBObject("$gt", 1)), new BasicDBObject("total", 0),
				"function(cur, result) { result.total += cur.n; }", "function(result) { result.twice = result.total * 2; }");
		assertEquals(2, groups.size());
		DBObject y = (DBObject) groups.get(1);
		assertEquals("y", y.get("dept"));
		assertEquals(35, ((Number) y.get("total")).intValue());
		assertEquals(70, ((Number) y.get("twice")).intValue());

		// Delete and rename report true only when something was affected. The second attempt finds
		// nothing and gives false. Three documents remain after a is deleted.
		assertTrue(m.deleteDocument(c, new BasicDBObject("name", "a")));
		assertFalse(m.deleteDocument(c, new BasicDBObject("name", "a")));
		assertTrue(m.renameCollection(c, c + "Renamed"));
		assertFalse(m.renameCollection(c, c + "Renamed"));
		assertEquals(3, m.count(c + "Renamed", new BasicDBObject()));
	}

	@Test
	public void wrongPasswordRefused() throws Exception {
		Properties cis = TestContexts.cis();
		String user = cis.getProperty("mongo.username");
		// The short server selection timeout makes a refused login fail within three seconds. The
		// driver reports the failure as a MongoSecurityException carrying the user name.
		MongoClient client = new MongoClient(new ServerAddress("127.0.0.1", TestContexts.mongoPort()),
				MongoCredential.createCredential(user, cis.getProperty("mongo.dbname"), "wrong".toCharArray()),
				MongoClientOptions.builder().serverSelectionTimeout(3000).build());
		try {
			client.getDB(cis.getProperty("mongo.dbname")).getCollection("any").count();
			fail("wrong password accepted");
		} catch (MongoSecurityException e) {
			assertEquals(user, e.getCredential().getUserName());
		} finally {
			client.close();
		}
	}
}
