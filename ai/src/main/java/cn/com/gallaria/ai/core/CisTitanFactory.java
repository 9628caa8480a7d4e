/*
 * Opens and caches Titan graphs whose storage location comes from a version string. The cached
 * "current" graph reads its version from the "currentId" document in MongoDB's "version"
 * collection. A "modify" graph is opened under a new timestamp version, and setOkModifyVersion
 * then records that version as current. titandb picks the backend: "berkley" uses BerkeleyJE plus
 * embedded Elasticsearch under dataPath/version, and "hbase_es" uses an HBase table and an
 * Elasticsearch index both named tableName_version. Because the current graph is cached, a
 * published version is used only after clearCurentGraph, when the next getInstance reopens from
 * MongoDB. An alias-to-name map is also built from the alias CSV files in the exclude directory.
 */
package cn.com.gallaria.ai.core;

import cn.com.gallaria.ai.dataObjects.Version;
import cn.com.gallaria.ai.util.FileUtil;
import cn.com.gallaria.ai.util.MongodbUtils;
import cn.com.gallaria.ai.util.SystemUtil;

import com.google.gson.Gson;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;
import com.thinkaurelius.titan.core.TitanFactory;
import com.thinkaurelius.titan.core.TitanGraph;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.springframework.beans.factory.annotation.Autowired;

public class CisTitanFactory {

	protected final Log log = LogFactory.getLog(getClass());
	/**
	 * Minute precision: two getNewModifyInstance calls in the same minute get the same version and
	 * so the same storage path, table and index; it is used only inside that synchronized method.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm");
	private TitanGraph curentGraph = null; // 当前实例
	private GraphTraversalSource graphTraversalSource = null;
	private GraphTraversalSource graphModifyTraversalSource = null;
	private TitanGraph modifyGraph = null; // 修改的实例
	/**
	 * Static, so shared by every instance; it stays "" until a modify graph opens, and
	 * setOkModifyVersion writes whatever it holds at that moment.
	 */
	private static String modifyVersion = "";
	@Autowired
	private CisTitanScheme cisTitanScheme;
	private static Gson gson = new Gson();

	private String dataPath;// berkeley存放目录
	private String titandb;// 存储后端：berkley 或 hbase_es

	private String titanTableName;// hbase表名
	private String graphVersion;// 图版本

	private String esSearchHosts;// 搜索服务
	private String hbseStorageHosts;// hbase数据库
	private String importerPort; // 导入服务

	private String dataFilePath;// 数据源目录
	@Autowired
	private MongodbUtils mongodbUtils;
	
	private String accompany_filepath = "";// 并发症，伴随症，诊疗文件路径
	private String accompany_mappingFileName = "";// 节点属性文件名
	private String accompany_accompanyFileName = "";// 关系文件名
	private String accompany_fileencode = "";// 本体文件编码
	
	private String excludeFilePath = "";//排除本体文件路径
	private String excludeFileName = "";//排除本体名称
	private String excludeFileEncode = "";//文件编码
	
	/**
	 * Stays null until a load reads every file without an exception; getAliasForaliasMap then
	 * returns this same map on later calls.
	 */
	private HashMap<String, String> alisaMap = null;//别名map

	/**
	 * 获取所有别名map
	 * @return Map<String,String>
	 */
	public Map<String, String> getAliasForaliasMap(){
		// Cached only once every file has been read. A load that fails partway returns what it
		// read, and the next call reads the files again.
		if(alisaMap == null){
			HashMap<String, String> map = new HashMap<String, String>();
			try{
				String path = getExcludeFilePath();
				File dataDir = new File(path);
				
				// listFiles gives null when the path is not a readable directory; the loop then
				// throws, the error is logged and an empty map is returned.
				File[] files = dataDir.listFiles();
				// 对于每一个文件，都进行一一转换。
				for (File file : files) {
					//只需处理节点别名的映射
					if(file.getName().startsWith("alias_")){
						List<String> lists = FileUtil.importCsv(file, excludeFileEncode);
						//由于csv文本的大括号中的逗号不做处理，因此需要在这边做处理
						for(int i = 1;i<lists.size();i++){
							String line = lists.get(i);
							line = SystemUtil.handleForSpecialCharacter(line);
							// The -1 limit keeps trailing empty fields, so "x,Foo," still yields
							// three columns and reaches the empty check below instead of failing
							// on maps[2].
							String[] maps = line.split(",", -1);
							// Column 2 holds the aliases, separated by '|' or ';', and each alias
							// maps to column 1. For example, a row "x,Foo,a|b" gives a→Foo and
							// b→Foo. An empty column 2 ("x,Foo,") gives none. A later alias overwrites
							// an earlier one, and a row with fewer than three columns aborts the load.
							String values = maps[2].replaceAll("\\|", ";");
							if(!values.equals("")){
								String []arr = values.split(";");
								for(String key:arr){
									map.put(key, maps[1]);
								}
							}
						}
					}
				}
				alisaMap = map;
			}catch(Exception e){
				log.error("处理异名文件失败: " + e.getMessage());
			}
			return map;
		}
		return alisaMap;
	}
	
	public CisTitanFactory() {
		
	}

	/**
	 * Synchronized so concurrent first calls open only one graph; later calls return the cached
	 * one until clearCurentGraph resets it.
	 */
	public synchronized TitanGraph getInstance() {//懒加载
		if (curentGraph != null) {
			return curentGraph;
		}
		curentGraph = getNewCurrentInstance();
		return curentGraph;
	}

	/**
	 * Not synchronized; the traversal source stays tied to the graph it was made from until
	 * clearCurentGraph nulls it.
	 */
	public GraphTraversalSource getGraphTraversalSourceInstance() {
		if (graphTraversalSource == null) {
			graphTraversalSource = getInstance().traversal();
		}
		return graphTraversalSource;
	}

	/**
	 * Cached on first use, and reset when getNewModifyInstance opens a new modify graph. It needs
	 * getNewModifyInstance to have run first, otherwise getNowModifyInstance returns null.
	 */
	public synchronized GraphTraversalSource getModifyTraversalInstance() {
		if (graphModifyTraversalSource == null) {
			graphModifyTraversalSource = getNowModifyInstance().traversal();
		}
		return graphModifyTraversalSource;
	}

	/**
	 * Never opens a graph; callers get null until getNewModifyInstance has succeeded once.
	 */
	public synchronized TitanGraph getNowModifyInstance() {
		if (modifyGraph != null) {
			return modifyGraph;
		}
		log.error("错误当前修改图实例为空");
		return null;
	}

	/**
	 * Each call opens a graph under a fresh version. Only once it is open do modifyGraph and
	 * modifyVersion move to it, and the previous modify graph is closed. If titandb is neither
	 * value or the open fails (the failure is printed), null is returned and nothing changes.
	 */
	public synchronized TitanGraph getNewModifyInstance() {
		Date d = new Date();
		String version = sdf.format(d);
		TitanGraph graph = null;
		try {
			if (titandb.equals("berkley")) {
				log.debug("=====使用berkley db");
				graph = getBerkeleyjeEsInstance(version);
			} else if (titandb.equals("hbase_es")) {
				log.debug("=====使用hbase db");
				graph = getHbaseEsInstance(version);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (graph != null) {
			// The old modify graph is closed only after the new one opened, so a failed open
			// leaves the previous one usable.
			if (modifyGraph != null) {
				modifyGraph.close();
			}
			modifyGraph = graph;
			// Reset so the next getModifyTraversalInstance builds its source on the new graph
			// rather than the closed one.
			graphModifyTraversalSource = null;
			modifyVersion = version;
		}
		return graph;
	}

	/**
	 * Makes the modify version the current one: the single "currentId" document is replaced in
	 * place (or inserted), so a current version exists at every moment.
	 */
	public synchronized void setOkModifyVersion() {
		Version vs = new Version();
		vs.setId("currentId");
		vs.setVersion(modifyVersion);
		// Gson output carries the id "currentId", so the stored document still matches the query
		// used for updates and reads.
		DBObject dbObject = (DBObject) JSON.parse(gson.toJson(vs));
		try {
			log.debug("初始化新的数据库 = " + vs.getVersion());
			// Arguments are query, replacement, upsert = true, multi = false: at most one document
			// is replaced, or one is inserted if none matches.
			mongodbUtils.getDBCollection("version").update(new BasicDBObject("id", "currentId"), dbObject, true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized TitanGraph getNewCurrentInstance() {
		Version vs = new Version();
		DBCollection versionCollection = mongodbUtils.getDBCollection("version");
		DBObject query = new BasicDBObject("id", "currentId");
		// With no "currentId" document, the version held by a freshly constructed Version is used
		// as is.
		DBObject obj = versionCollection.findOne(query);
		if (null != obj) {
			vs = gson.fromJson(obj.toString(), Version.class);
		}
		String version = vs.getVersion();
		log.info("=======getNewCurrentInstance 当前使用数据库版本:" + version);

		// A null or unrecognised titandb falls through to HBase here, while getNewModifyInstance
		// returns null in that case.
		if (null != titandb) {
			if (titandb.equals("berkley")) {
				log.debug("=====使用berkley db");
				return getBerkeleyjeEsInstance(version);
			} else if (titandb.equals("hbase_es")) {
				log.debug("=====使用hbase db");
				return getHbaseEsInstance(version);
			}
		}
		return getHbaseEsInstance(version);
	}

	public TitanGraph getBerkeleyjeEsInstance(String version) {
		TitanFactory.Builder config = TitanFactory.build();
		config.set("storage.backend", "berkeleyje");
		// Per-version directories: dataPath "/data" and version "v1" give "/data/v1/berkeley" for
		// storage and "/data/v1/es" for the index.
		config.set("storage.directory", dataPath + "/" + version + "/berkeley" );
		config.set("index.search.backend", "elasticsearch");
		config.set("index.search.directory", dataPath + "/" + version + "/es");
		// Runs Elasticsearch inside this JVM as a full node, so no external search hosts are
		// needed for this backend.
		config.set("index.search.elasticsearch.local-mode", true);
		config.set("index.search.elasticsearch.client-only", false);
		// With automatic schema creation off, every key, label and index written must already be
		// defined, as CisTitanScheme.initScheme does.
		config.set("schema.default", "none");

		TitanGraph graph = config.open();
		log.info("=====使用berkley db");
		log.info("=====storage.directory="+dataPath + "/berkeley");
		return graph;
	}

	public TitanGraph getHbaseEsInstance(String version) {
		return getHbaseEsInstance(titanTableName, version);
	}

	public TitanGraph getHbaseEsInstance(String tableName, String version) {
		// Lowers ZooKeeper and HBase client logging to WARN before the connection opens.
		Logger.getLogger("org.apache.zookeeper").setLevel(Level.WARN);
		Logger.getLogger("org.apache.hadoop.hbase.zookeeper").setLevel(Level.WARN);
		Logger.getLogger("org.apache.hadoop.hbase.client").setLevel(Level.WARN);
		TitanFactory.Builder config = TitanFactory.build();
		config.set("storage.backend", "hbase");
		config.set("storage.hostname", hbseStorageHosts);
		// Table "kg" with version "v1" gives HBase table "kg_v1" and the same Elasticsearch index
		// name, so each version's data is stored apart.
		config.set("storage.hbase.table", tableName + "_" + version);
		config.set("cached.db-cache", "true");
		config.set("index.search.backend", "elasticsearch");
		config.set("index.search.hostname", esSearchHosts);
		config.set("index.search.index-name", tableName + "_" + version);
		// ===========hbase=es====================
		log.info("=====使用hbase db");
		TitanGraph graph = config.open();
		return graph;
	}

	// 清理并关闭curentGraph
	public synchronized void clearCurentGraph() {
		if (curentGraph != null) {
			curentGraph.close();
		}
		// Both fields are nulled even when no graph was open, so the next getInstance reads the
		// version from MongoDB again and reopens.
		curentGraph = null;
		graphTraversalSource = null;
	}

	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public String getTitanTableName() {
		return titanTableName;
	}

	public void setTitanTableName(String titanTableName) {
		this.titanTableName = titanTableName;
	}

	public String getTitandb() {
		return titandb;
	}

	public void setTitandb(String titandb) {
		this.titandb = titandb;
	}

	public void setGraphVersion(String graphVersion) {
		this.graphVersion = graphVersion;
	}

	public String getGraphVersion() {
		return graphVersion;
	}

	public String getEsSearchHosts() {
		return esSearchHosts;
	}

	public void setEsSearchHosts(String esSearchHosts) {
		this.esSearchHosts = esSearchHosts;
	}

	public String getHbseStorageHosts() {
		return hbseStorageHosts;
	}

	public void setHbseStorageHosts(String hbseStorageHosts) {
		this.hbseStorageHosts = hbseStorageHosts;
	}

	public String getImporterPort() {
		return importerPort;
	}

	public void setImporterPort(String importerPort) {
		this.importerPort = importerPort;
	}

	public String getDataFilePath() {
		// Appends a separator: "/data" is returned as "/data/".
		return dataFilePath + "/";
	}

	public void setDataFilePath(String dataFilePath) {
		this.dataFilePath = dataFilePath;
	}

	public String getAccompany_filepath() {
		return accompany_filepath;
	}

	public void setAccompany_filepath(String accompany_filepath) {
		this.accompany_filepath = accompany_filepath;
	}

	public String getAccompany_mappingFileName() {
		return accompany_mappingFileName;
	}

	public void setAccompany_mappingFileName(String accompany_mappingFileName) {
		this.accompany_mappingFileName = accompany_mappingFileName;
	}

	public String getAccompany_accompanyFileName() {
		return accompany_accompanyFileName;
	}

	public void setAccompany_accompanyFileName(String accompany_accompanyFileName) {
		this.accompany_accompanyFileName = accompany_accompanyFileName;
	}

	public String getAccompany_fileencode() {
		return accompany_fileencode;
	}

	public void setAccompany_fileencode(String accompany_fileencode) {
		this.accompany_fileencode = accompany_fileencode;
	}

	public String getExcludeFilePath() {
		return excludeFilePath;
	}

	public void setExcludeFilePath(String excludeFilePath) {
		this.excludeFilePath = excludeFilePath;
	}

	public String getExcludeFileName() {
		return excludeFileName;
	}

	public void setExcludeFileName(String excludeFileName) {
		this.excludeFileName = excludeFileName;
	}

	public String getExcludeFileEncode() {
		return excludeFileEncode;
	}

	public void setExcludeFileEncode(String excludeFileEncode) {
		this.excludeFileEncode = excludeFileEncode;
	}
	
}
