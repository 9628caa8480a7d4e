/*
 * Stand-in for Titan's HBase store manager: no HBase server can be had here. Each table named by
 * storage.hbase.table is kept in memory by Titan's InMemoryStoreManager for the life of the JVM, so
 * a graph reopened under the same table sees what was written; closing a graph keeps its table.
 * It takes its locks itself, by checking the expected value in the table: Titan's own lock columns
 * compare the time they wrote with the time read back, which fails on Java 9+ clocks, finer than
 * the stored microseconds.
 * It must come before titan-hbase on the classpath.
 */
package com.thinkaurelius.titan.diskstorage.hbase;

import com.thinkaurelius.titan.diskstorage.BackendException;
import com.thinkaurelius.titan.diskstorage.BaseTransactionConfig;
import com.thinkaurelius.titan.diskstorage.Entry;
import com.thinkaurelius.titan.diskstorage.StaticBuffer;
import com.thinkaurelius.titan.diskstorage.StoreMetaData;
import com.thinkaurelius.titan.diskstorage.configuration.ConfigNamespace;
import com.thinkaurelius.titan.diskstorage.configuration.ConfigOption;
import com.thinkaurelius.titan.diskstorage.configuration.Configuration;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.KCVMutation;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.KCVSProxy;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.KeyColumnValueStore;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.KeyColumnValueStoreManager;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.KeyRange;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.KeySliceQuery;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.StandardStoreFeatures;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.StoreFeatures;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.StoreTransaction;
import com.thinkaurelius.titan.diskstorage.keycolumnvalue.inmemory.InMemoryStoreManager;
import com.thinkaurelius.titan.diskstorage.locking.PermanentLockingException;
import com.thinkaurelius.titan.diskstorage.util.BufferUtil;
import com.thinkaurelius.titan.graphdb.configuration.GraphDatabaseConfiguration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HBaseStoreManager implements KeyColumnValueStoreManager {

    public static final ConfigNamespace HBASE_NS =
        new ConfigNamespace(GraphDatabaseConfiguration.STORAGE_NS, "hbase", "HBase storage options");
    public static final ConfigOption<String> HBASE_TABLE = new ConfigOption<>(HBASE_NS, "table",
        "The table that holds the graph", ConfigOption.Type.LOCAL, "titan");

    private static final Map<String, InMemoryStoreManager> TABLES = new ConcurrentHashMap<>();

    private final String table;
    private final InMemoryStoreManager store;
    private final StoreFeatures features;

    public HBaseStoreManager(Configuration config) {
        table = config.get(HBASE_TABLE);
        store = TABLES.computeIfAbsent(table, name -> new InMemoryStoreManager());
        features = new StandardStoreFeatures.Builder(store.getFeatures())
            .locking(true).build();
    }

    @Override
    public KeyColumnValueStore openDatabase(String name, StoreMetaData.Container metaData) throws BackendException {
        return new KCVSProxy(store.openDatabase(name, metaData)) {
            // 锁：表中现值须等于期望值（null 为不存在）
            @Override
            public void acquireLock(StaticBuffer key, StaticBuffer column, StaticBuffer expectedValue, StoreTransaction txh)
                throws BackendException {
                List<Entry> found = getSlice(new KeySliceQuery(key, column, BufferUtil.nextBiggerBuffer(column)), txh);
                StaticBuffer value = found.isEmpty() ? null : found.get(0).getValueAs(StaticBuffer.STATIC_FACTORY);
                if (expectedValue == null ? value != null : !expectedValue.equals(value)) {
                    throw new PermanentLockingException("Expected value mismatch for " + key + ": " + column);
                }
            }
        };
    }

    @Override
    public void mutateMany(Map<String, Map<StaticBuffer, KCVMutation>> mutations, StoreTransaction txh)
        throws BackendException {
        store.mutateMany(mutations, txh);
    }

    @Override
    public StoreTransaction beginTransaction(BaseTransactionConfig config) throws BackendException {
        return store.beginTransaction(config);
    }

    // 表在 JVM 生命期内保留
    @Override
    public void close() {
    }

    @Override
    public void clearStorage() throws BackendException {
        store.clearStorage();
    }

    @Override
    public StoreFeatures getFeatures() {
        return features;
    }

    @Override
    public String getName() {
        return "hbase:" + table;
    }

    @Override
    public List<KeyRange> getLocalKeyPartition() throws BackendException {
        return store.getLocalKeyPartition();
    }
}
