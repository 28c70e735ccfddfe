/*
 * Callback through which cached content is delivered as a string.
 */
package com.example.framwork2.cacheInterceptor;

/**
 * @Description 获取缓存回调接口
 */
public interface CacheCallback {

    void onGetCache(String cache);
}
