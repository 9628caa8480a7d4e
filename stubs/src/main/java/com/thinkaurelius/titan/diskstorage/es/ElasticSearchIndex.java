/*
 * Stand-in for Titan's Elasticsearch index provider. Elasticsearch 1.5, which titan-es 1.0 drives
 * (embedded or remote), cannot start on Java 9 or later. This provider declares the options the
 * project sets, accepts the TEXT, STRING and TEXTSTRING mappings so that mixed indexes can be built,
 * and claims no query predicate, so Titan answers every mixed-index condition itself from the graph.
 * It must come before titan-es on the classpath.
 */
package com.thinkaurelius.titan.diskstorage.es;

import com.thinkaurelius.titan.core.schema.Mapping;
import com.thinkaurelius.titan.diskstorage.BaseTransaction;
import com.thinkaurelius.titan.diskstorage.BaseTransactionConfig;
import com.thinkaurelius.titan.diskstorage.BaseTransactionConfigurable;
import com.thinkaurelius.titan.diskstorage.configuration.ConfigNamespace;
import com.thinkaurelius.titan.diskstorage.configuration.ConfigOption;
import com.thinkaurelius.titan.diskstorage.configuration.Configuration;
import com.thinkaurelius.titan.diskstorage.indexing.IndexEntry;
import com.thinkaurelius.titan.diskstorage.indexing.IndexFeatures;
import com.thinkaurelius.titan.diskstorage.indexing.IndexMutation;
import com.thinkaurelius.titan.diskstorage.indexing.IndexProvider;
import com.thinkaurelius.titan.diskstorage.indexing.IndexQuery;
import com.thinkaurelius.titan.diskstorage.indexing.KeyInformation;
import com.thinkaurelius.titan.diskstorage.indexing.RawQuery;
import com.thinkaurelius.titan.diskstorage.util.DefaultTransaction;
import com.thinkaurelius.titan.graphdb.configuration.GraphDatabaseConfiguration;
import com.thinkaurelius.titan.graphdb.query.TitanPredicate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ElasticSearchIndex implements IndexProvider {

    public static final ConfigNamespace ELASTICSEARCH_NS =
        new ConfigNamespace(GraphDatabaseConfiguration.INDEX_NS, "elasticsearch", "Elasticsearch index options");
    public static final ConfigOption<Boolean> LOCAL_MODE = new ConfigOption<>(ELASTICSEARCH_NS, "local-mode",
        "Run an embedded node", ConfigOption.Type.LOCAL, false);
    public static final ConfigOption<Boolean> CLIENT_ONLY = new ConfigOption<>(ELASTICSEARCH_NS, "client-only",
        "Join as a client node only", ConfigOption.Type.LOCAL, true);

    private static final IndexFeatures FEATURES = new IndexFeatures.Builder()
        .supportedStringMappings(Mapping.TEXT, Mapping.STRING, Mapping.TEXTSTRING).build();

    /**
     * The configuration is ignored; unlike the real provider, this one starts no embedded node or
     * remote client.
     */
    public ElasticSearchIndex(Configuration config) {
    }

    @Override
    public boolean supports(KeyInformation information) {
        Mapping mapping = Mapping.getMapping(information);
        // Only String keys with an explicit mapping pass, whereas the real provider also accepts
        // numeric and geoshape keys.
        return information.getDataType() == String.class && mapping != Mapping.DEFAULT;
    }

    @Override
    public boolean supports(KeyInformation information, TitanPredicate predicate) {
        return false;
    }

    @Override
    public String mapKey2Field(String key, KeyInformation information) {
        return key;
    }

    @Override
    public IndexFeatures getFeatures() {
        return FEATURES;
    }

    @Override
    public void register(String store, String key, KeyInformation information, BaseTransaction tx) {
    }

    /**
     * Writes are dropped here, where the real provider sends them to Elasticsearch.
     */
    @Override
    public void mutate(Map<String, Map<String, IndexMutation>> mutations, KeyInformation.IndexRetriever informations,
                       BaseTransaction tx) {
    }

    @Override
    public void restore(Map<String, Map<String, List<IndexEntry>>> documents, KeyInformation.IndexRetriever informations,
                        BaseTransaction tx) {
    }

    @Override
    public List<String> query(IndexQuery query, KeyInformation.IndexRetriever informations, BaseTransaction tx) {
        // Always empty here; the real provider runs the search.
        return Collections.emptyList();
    }

    @Override
    public Iterable<RawQuery.Result<String>> query(RawQuery query, KeyInformation.IndexRetriever informations,
                                                   BaseTransaction tx) {
        return Collections.emptyList();
    }

    @Override
    public BaseTransactionConfigurable beginTransaction(BaseTransactionConfig config) {
        return new DefaultTransaction(config);
    }

    @Override
    public void close() {
    }

    @Override
    public void clearStorage() {
    }
}
