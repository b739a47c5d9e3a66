package net.valnevex.batch.common.util;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * フロントDBのルーティングDataSource<br>
 * <br>
 * Hands out connections of the front database that {@link TargetDataSourcesTypeHolder} names for
 * the current thread; the target data sources are keyed by {@link TargetDataSourcesType}.
 */
public class TargetDataSourcesRoutingDataSource extends AbstractRoutingDataSource {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object determineCurrentLookupKey() {
        return TargetDataSourcesTypeHolder.getTargetDataSourcesType();
    }
}
