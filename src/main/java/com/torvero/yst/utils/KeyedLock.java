/*
 * Hands out one reentrant lock per key, so work on different keys does not block.
 */
package com.torvero.yst.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 每个key一把可重入锁
 */
public class KeyedLock<K> {
	private final Map<K, ReentrantLock> mLocks = new HashMap<K, ReentrantLock>();

	public KeyedLock() {
	}

	/**
	 * Synchronized so that two threads asking for a new key receive the same lock. Entries are
	 * never removed.
	 */
	private synchronized ReentrantLock get(K key) {
		ReentrantLock l = mLocks.get(key);
		if (l == null) {
			l = new ReentrantLock();
			mLocks.put(key, l);
		}
		return l;
	}

	public void lock(K key) {
		get(key).lock();
	}

	/**
	 * Must be called by the thread holding the key's lock, or ReentrantLock throws
	 * IllegalMonitorStateException.
	 */
	public void unlock(K key) {
		get(key).unlock();
	}
}
