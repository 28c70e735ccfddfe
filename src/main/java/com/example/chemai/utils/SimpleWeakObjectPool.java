/*
 * Keeps up to a fixed number of objects as weak references in a stack: put pushes, get pops the
 * newest, and clearPool empties every slot, all under the instance lock. Since the references are
 * weak, get can return null for an object already collected.
 */
package com.example.chemai.utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class SimpleWeakObjectPool<T> {
	// 对象池的缓存个数
	private int size;

	@SuppressWarnings("unchecked")
	private WeakReference<T>[] objsPool;
	// 对象池中最新插入对象的指针位置
	private int curPointer = -1;

	/**
	 * 
	 * @param size
	 */
	public SimpleWeakObjectPool(int size) {
		this.size = size;

		// create custom Object pool.
		objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class,
				this.size);
	}

	public SimpleWeakObjectPool() {
		this(5);
	}

	/**
	 * 取出最后放入的对象并从对象池中移除, 对象池为空时返回null
	 * 
	 */
	@SuppressWarnings("unchecked")
	public synchronized T get() {
		if (curPointer != -1 && curPointer <= objsPool.length) {
			// 弹出最后一个可用对象
			T t = objsPool[curPointer].get();
			objsPool[curPointer] = null;
			curPointer--;
			return t;
		}
		return null;
	}

	/**
	 * 如果对象池未满, 则将传入的对象添加到对象池中, 否则将不缓存对象.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public synchronized boolean put(T t) {
		// With size 5, five puts fill slots 0 to 4 and leave curPointer at 4, so a sixth put
		// returns false without storing.
		if (curPointer != -1 && curPointer >= objsPool.length - 1)
			return false;
		objsPool[++curPointer] = new WeakReference<T>((T) t);
		return true;
	}

	/**
	 * 
	 * 适当时候调用以清空ObjectPool, 提高内存回流.
	 */
	public synchronized void clearPool() {
		for (int i = 0; i < objsPool.length; i++) {
			if (objsPool[i] != null) {
				objsPool[i].clear();
			}
			objsPool[i] = null;
		}
		curPointer = -1;
	}

	public int size() {
		return objsPool==null?0:objsPool.length;
	}
}
