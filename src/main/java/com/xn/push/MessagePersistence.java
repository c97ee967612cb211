/*
 * Keyed store for pushed messages. Messages and plain string entries go under a string key and can
 * then be read, listed, tested, removed, cleared or closed. Every operation may throw
 * PersistenceException.
 */
package com.xn.push;

import java.util.Enumeration;

/**
 * 定义一个推送到消息的持久接口.<br>
 */
public interface MessagePersistence {

	void clear() throws PersistenceException;

	void putMessage(String key, PersistedMessage persistentMessage)
			throws PersistenceException;
	
	void putEntry(String key, String persistentEntry)
			throws PersistenceException;

	PersistedMessage getMessage(String key) throws PersistenceException;

	Enumeration keys() throws PersistenceException;

	void remove(String key) throws PersistenceException;

	boolean contains(String key) throws PersistenceException;
	
	void close() throws PersistenceException;
}
