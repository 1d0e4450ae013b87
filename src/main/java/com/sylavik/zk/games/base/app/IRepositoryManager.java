/*
 * Contract for obtaining Retrofit-backed network services and cache services, plus cache clearing
 * and context access.
 */
package com.sylavik.zk.games.base.app;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * dec    : 用于管理网络请求层,以及数据缓存层
 */

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> service);

    void clearAllCache();

    Context getContext();

    /**
     * Builds a service from a supplied Retrofit instance.
     */
    interface ObtainServiceDelegate {
        <T> T createRetrofitService(Retrofit retrofit, final Class<T> service);
    }
}
