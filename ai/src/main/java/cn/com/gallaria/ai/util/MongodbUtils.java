/*
 * Wraps the legacy MongoDB Java driver for one database. The MongoClient, its DB and a cache of
 * DBCollection handles are static, so every instance shares them and they are built once, on first
 * use. Each data method calls getDBCollection, which calls getMongoClient, so whichever call comes
 * first opens the connection. The server list comes from the calling instance's mongoIps. The
 * database name, user name and password are static and must be set before that first call, because
 * the client is not rebuilt afterwards.
 */
package cn.com.gallaria.ai.util;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.WriteResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MongodbUtils {
    protected final Log log = LogFactory.getLog(getClass());
    /**
     * 要操作的db
     */
    private static DB db = null;

    /**
     * Comma-separated list of host:port entries. Unlike the other settings it belongs to each
     * instance, yet only the instance that first builds the shared client has its value used.
     */
    private String mongoIps;

    /**
     * Static, so setting it through any instance changes it for all. It names both the database
     * that is opened and the source database of the credential.
     */
    private static String mongoDbname = "";
    private static String userName = "";
    private static String pwd = "";
    /**
     * 客户端.
     */
    private static MongoClient mongoClient = null;

    /**
     * 集合
     */
    private static Map<String, DBCollection> dbCollectionMap = new ConcurrentHashMap<String, DBCollection>();

    /**
     * 认证信息.
     */
    MongoCredential credential = null;

    public String getMongoIps() {
        return mongoIps;
    }

    public void setMongoIps(String mongoIps) {
        this.mongoIps = mongoIps;
    }

    public String getMongoDbname() {
        return mongoDbname;
    }

    public void setMongoDbname(String mongoDbname) {
        MongodbUtils.mongoDbname = mongoDbname;
    }

    /**
     * 方法描述：得到client
     */
    public MongoClient getMongoClient() {
        // The client is shared by every instance, so it is built under the class lock.
        synchronized (MongodbUtils.class) {
            if (mongoClient == null) {
                // Builds one ServerAddress per comma-separated entry. For example,
                // "h1:27017,h2:27018" splits into two entries, and each is split on ':' into a
                // host and a port, giving two addresses.
                List<ServerAddress> addrs = new ArrayList<ServerAddress>();
                if (mongoIps == null || mongoIps.trim().equals("")) {
                    log.error("mongodb地址没有配置");
                }
                for (String addrStr : mongoIps.split(",")) {
                    String[] args = addrStr.split(":");
                    if (args.length != 2) {
                        log.error("mongodb 配置格式错误请参考:spring.mongodb.ip.address=10.117.130.35:27017,10.117.130.35:27017");
                    }
                    // Integer.parseInt throws NumberFormatException if the port part is not a
                    // decimal integer.
                    ServerAddress addr = new ServerAddress(args[0], Integer.parseInt(args[1]));
                    addrs.add(addr);
                }
                log.info("实际使用的 mongoIps=" + mongoIps);
                // The credential is made now from the current static user name, database and
                // password; later changes to them do not reach the existing client.
                mongoClient = new MongoClient(addrs, Arrays.asList(getMongoCredential()));
                if (null != mongoClient) {
                    // db is assigned only here, so every method that uses db depends on
                    // getMongoClient having run first.
                    db = mongoClient.getDB(mongoDbname);
                }
            }
            return mongoClient;
        }
    }

    /**
     * 方法描述：根据用户名、库名和密码生成认证信息
     */
    public MongoCredential getMongoCredential() {
        // Each call builds a new credential and overwrites the instance field. The authentication
        // database is mongoDbname, and pwd is passed as a char array because that is what
        // createCredential takes.
        credential = MongoCredential.createCredential(userName, mongoDbname, pwd.toCharArray());
        return credential;
    }

    /**
     * 方法描述：
     * 集合（类似数据库中的表）
     *
     * @param collectionName 集合名（类似数据库中的表名）
     */
    public DBCollection getDBCollection(String collectionName) {
        this.getMongoClient();
        DBCollection collection = null;
        // Handles are cached by name in a static map, so only the first request for a name goes to
        // the server. No code in this class ever removes an entry.
        if (dbCollectionMap.containsKey(collectionName)) {
            collection = dbCollectionMap.get(collectionName);
        } else {
            collection = db.getCollection(collectionName);
            // A missing collection is created explicitly with empty options; the handle from
            // getCollection is cached either way.
            boolean flag = db.collectionExists(collectionName);
            if (!flag) {
                log.info("集合不存在,创建集合:" + collectionName);
                db.createCollection(collectionName, new BasicDBObject());
            }
            if (null != collection) {
                dbCollectionMap.put(collectionName, collection);
            }
        }
        return collection;
    }

    /**
     * 查询的文档是否存在
     *
     * @param collectionName
     * @param query
     * @return boolean
     */
    public boolean isDocumentExsit(String collectionName, DBObject query) {
        boolean result = false;
        DBCursor dbCursor = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            dbCursor = collection.find(query);
            if (null != dbCursor && dbCursor.hasNext()) {
                result = true;
            }
            dbCursor.close();
        }

        return result;
    }

    /**
     * 方法描述： 根据文档（类似数据库中的记录）
     *
     * @param collectionName 集合名（类似数据库中的表名）
     * @param query          文档（类似数据库中的记录）
     * @return List<DBObject> [返回类型说明]
     */
    public List<DBObject> selectDocument(String collectionName, DBObject query) {
        List<DBObject> result = new ArrayList<DBObject>();
        DBCursor dbCursor = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            dbCursor = collection.find(query);
            if (null != dbCursor) {
                // Reads the whole cursor, so the full result set is held in memory. No match gives
                // an empty list rather than null.
                while (dbCursor.hasNext()) {
                    result.add(dbCursor.next());
                }
            }
        }

        return result;
    }


    /**
     * 功能描述：
     * 根据文档（类似数据库中的记录）
     *
     * @param collectionName
     * @param query
     * @return DBObject [返回类型说明]
     */
    public DBObject selectDocumentOne(String collectionName, DBObject query) {
        DBObject result = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // findOne returns null when nothing matches, so null here means either no match or no
            // collection handle.
            return collection.findOne(query);
        }

        return result;
    }

    /**
     * 功能描述：取出所有的
     *
     * @param collectionName
     * @return List<DBObject>
     */
    public List<DBObject> selectAll(String collectionName) {
        List<DBObject> result = new ArrayList<DBObject>();
        DBCursor dbCursor = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            dbCursor = collection.find();
            if (null != dbCursor) {
                while (dbCursor.hasNext()) {
                    result.add(dbCursor.next());
                }
            }
        }

        return result;
    }

    /**
     * 方法描述：增加（类似数据库中的记录）
     *
     * @param collectionName 集合名（类似数据库中的表名）
     * @param newDocument    文档（类似数据库中的记录）
     */
    public WriteResult insertDocument(String collectionName, DBObject newDocument) {
        DBCollection collection = getDBCollection(collectionName);
        // The new document itself is used as the existence query. For example, inserting
        // {name:"a"} when {name:"a", x:1} is already stored matches that document, so nothing is
        // inserted and null is returned.
        if (null != collection && !this.isDocumentExsit(collectionName, newDocument)) {
            return collection.insert(newDocument);
        }
        return null;
    }

    public WriteResult saveDocument(String collectionName, DBObject newDocument) {
        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // save inserts a document that has no _id and replaces the document with the same _id
            // otherwise; there is no existence check here.
            return collection.save(newDocument);
        }
        return null;
    }

    /**
     * 方法描述：增加（类似数据库中的记录）
     *
     * @param collectionName 集合名（类似数据库中的表名）
     * @param documentList   文档（类似数据库中的记录）
     */
    public void insertDocument(String collectionName, List<DBObject> documentList) {
        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // Inserts the whole list in one call. Unlike the single-document overload, this one
            // does no duplicate check and returns nothing.
            collection.insert(documentList);
        }
    }

    /**
     * 方法描述： 修改（类似数据库中的记录）
     *
     * @param collectionName   集合名（类似数据库中的表名）
     * @param query            修改依据条件
     * @param updatedDocument
     */
    public boolean updateDocument(String collectionName, DBObject query, DBObject updatedDocument) {
        boolean result = false;
        WriteResult writeResult = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // The two-argument update changes at most the first matching document and never
            // inserts one. An updatedDocument without $ operators replaces that whole document.
            // The method returns true only when getN reports at least one document affected.
            writeResult = collection.update(query, updatedDocument);
            if (null != writeResult && writeResult.getN() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 方法描述： 删除（类似数据库中的记录）
     *
     * @param collectionName 集合名（类似数据库中的表名）
     * @param query          删除条件
     */
    public boolean deleteDocument(String collectionName, DBObject query) {
        boolean result = false;
        WriteResult writeResult = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // remove deletes every document that matches the query; an empty query matches all
            // documents in the collection.
            writeResult = collection.remove(query);
            if (null != writeResult && writeResult.getN() > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 方法描述：聚合操作..需要写js脚本..
     *
     * @param collectionName
     * @param key            （原collection中要分组的key值）
     * @param cond           （原collection中的过滤条件）
     * @param initial        （局部结果集中累加起点值）
     * @param reduce         （局部结果集运算逻辑）
     * @param fn             （从局部结果集累加得到最终结果集过程中需要使用finalize做一些修正的话，会被调用的js函数）
     * @return DBObject
     */
    public DBObject group(String collectionName, DBObject key, DBObject cond, DBObject initial, String reduce, String fn) {
        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // Runs the server-side group command with the given JavaScript reduce and finalize
            // functions and returns the resulting document.
            return collection.group(key, cond, initial, reduce, fn);
        }
        return null;
    }

    /**
     * 根据文档（类似数据库中的记录） keys List<DBObject>
     */
    public List<DBObject> selectDocument(String collectionName, DBObject query, DBObject keys, DBObject sorter) {
        List<DBObject> result = new ArrayList<DBObject>();
        DBCursor dbCursor = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // keys is a projection: for example {name:1} returns only name and _id for each
            // matching document.
            dbCursor = collection.find(query, keys);
            // Sorting is applied only when a sorter is given; otherwise results come back in the
            // server's natural order.
            if (sorter != null) {
                dbCursor = dbCursor.sort(sorter);
            }
            if (null != dbCursor) {
                result = dbCursor.toArray();
            }
        }
        return result;
    }

    /**
     * 获取去重(序号)之后的流水
     */
    public List<Object> distinct(String collectionName, String key, DBObject query) {
        List<Object> list = new ArrayList<Object>();
        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // Returns the distinct values of key among the documents that match the query; without
            // a collection handle an empty list is returned.
            list = collection.distinct(key, query);
        }
        return list;
    }

    public List<Object> distinct(String collectionName, String key) {
        // A null query applies no filter, so values are taken from every document.
        return distinct(collectionName, key, null);
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        MongodbUtils.userName = userName;
    }

    public static String getPwd() {
        return pwd;
    }

    public static void setPwd(String pwd) {
        MongodbUtils.pwd = pwd;
    }

    public Boolean renameCollection(String from, String to) {
        // Builds the client first, as getDBCollection does; a missing source gives false.
        this.getMongoClient();
        if (db.collectionExists(from)) {
            db.getCollection(from).rename(to);
            return true;
        }
        return false;
    }

    /**
     * 分页查找
     *
     * @param collectionName
     * @param query
     * @param keys
     * @param sorter
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Map<String, Object> selectCollectionWithPageable(String collectionName, DBObject query, DBObject keys, DBObject sorter, int pageIndex, int pageSize) {
        Map<String, Object> pageInfoMap = new HashMap<>();
        List<DBObject> result = new ArrayList<DBObject>();
        int cnt = 0;
        DBCursor dbCursor = null;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            // pageIndex is passed to skip, so it counts documents, not pages. For example,
            // pageIndex 20 with pageSize 10 returns the 21st to 30th documents in sort order.
            dbCursor = collection.find(query, keys).sort(sorter).skip(pageIndex).limit(pageSize);
            if (null != dbCursor) {
                result = dbCursor.toArray();
                // DBCursor.count ignores skip and limit, so dataCnt is the total number of
                // documents matching the query, not the size of this page.
                cnt = dbCursor.count();
            }
        }
        pageInfoMap.put("dataList", result);
        pageInfoMap.put("dataCnt", cnt);
        return pageInfoMap;
    }

    /**
     * 统计数量
     *
     * @param collectionName
     * @param query
     * @return
     */
    public int count(String collectionName, DBObject query) {
        int cnt = 0;

        DBCollection collection = getDBCollection(collectionName);
        if (null != collection) {
            DBCursor dbCursor = collection.find(query);
            if (null != dbCursor) {
                cnt = dbCursor.count();
            }
        }
        return cnt;
    }

}
