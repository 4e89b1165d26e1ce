package com.parse;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Parse's ParseObject (game server, not rebuilt): its fields, kept in memory. */
public class ParseObject {
	private final Map<String, Object> data = new HashMap<String, Object>();

	public void put(String key, Object value) {
		data.put(key, value);
	}

	Object get(String key) {
		return data.get(key);
	}

	public String getString(String key) {
		return (String) data.get(key);
	}

	public Number getNumber(String key) {
		return (Number) data.get(key);
	}
}
