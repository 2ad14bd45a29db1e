/*
 * Provides two static key-value stores. The first saves values as files through FileStore, maps
 * keys with the "V_" prefix and tracks them in a key vector that is trimmed at 200. The second
 * keeps strings in memory and drops its oldest keys first once more than 200 are held. The two
 * stores share no data.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ValueStore
{
	private static final Hashtable valueCache = 
		new Hashtable();
		
	private static final Vector cacheKeys = 
		new Vector();
		
	private static final Hashtable storedCache = 
		new Hashtable();
		
	private static final Vector storedKeys = 
		new Vector();
		
	private static final String 
		PREF = "V_";
		
	private ValueStore() {}
	
	public static void saveAll(String[] values)
	{
		CacheUtil.addKeys(
			values, cacheKeys, PREF);
	}
	private static void trimKeys()
	{
		CacheUtil.trim(cacheKeys, 200);
	}
	
	private static String toKey(String key)
	{
		if (StringUtil.isEmpty(key))
		{
			return null;
		}
		
		return CacheUtil.keyFor(key, valueCache, PREF);
	}
		
	public static void put(
		String key, String value)
	{
		if (StringUtil.isEmpty(key))
		{
			return;
		}
		
		// The size check runs before the new key is added.
		if (cacheKeys.size() > 200)
			trimKeys();
		
		// Both the key vector and the file name use the mapped key, not the caller's raw key.
		key = toKey(key);
		synchronized (cacheKeys)
		{
			if (!cacheKeys.contains(key))
				cacheKeys.addElement(key);
		}
		
		FileStore.write(key, 
			StringUtil.toBytes(value));
	}
		
	public static String get(String key)
	{
		key = toKey(key);
		return StringUtil.fromBytes(
			FileStore.read(key));
	}
		
	public static void remove(String key)
	{
		key = toKey(key);
		cacheKeys.removeElement(key);
		FileStore.open(key).delete();
	}
	
	public static void putStored(
		String key, String value)
	{
		if (StringUtil.isEmpty(key))
		{
			return;
		}
		
		synchronized (storedKeys)
		{
			// Example: with 201 keys the loop drops the oldest one, leaving 200, and adding a new
			// key then brings the count to 201.
			while (storedKeys.size() > 200)
			{
				storedCache.remove(
					storedKeys.firstElement());
				
				storedKeys.removeElementAt(0);
			}
			
			if (!storedKeys.contains(key))
				storedKeys.addElement(key);
		}
		
		// The value is stored outside the lock, so putting an existing key again keeps its place
		// in the eviction order but replaces its value.
		storedCache.put(key, value);
	}
	
	public static String getStored(String key)
	{
		// Both the lookup key and the result pass through StringUtil.normalize.
		return StringUtil.normalize(
			(String)storedCache.get(
				StringUtil.normalize(key)));
	}
	
	public static void removeStored(String key)
	{
		if (StringUtil.isEmpty(key))
		{
			return;
		}
		
		// The key is removed from the eviction order and from the cache, so it no longer counts
		// toward the 200 limit.
		storedKeys.removeElement(key);
		storedCache.remove(key);
	}
}
