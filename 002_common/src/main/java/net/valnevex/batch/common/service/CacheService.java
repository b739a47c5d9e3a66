package net.valnevex.batch.common.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

/**
 * キャッシュサービス<br>
 * <br>
 * Empties every cache of the CacheManager ("anyCache"), so that masters changed in the database
 * are read again.
 */
@Service
public class CacheService {

    @Autowired
    private CacheManager cacheManager;

    /**
     * 全キャッシュをクリアします。
     */
    public void removeAllCache() {
        for (String name : cacheManager.getCacheNames()) {
            cacheManager.getCache(name).clear();
        }
    }
}
