/*
 * Runs each query over a list held in memory when find is called, where Parse's query goes to the
 * server. Here find throws no ParseException.
 */
package com.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Parse's ParseQuery (game server, not rebuilt): filters and sorts the objects kept
 * in memory when it is run.
 */
public class ParseQuery<T extends ParseObject> {
	private final List<T> objects;
	private String containedKey;
	private Collection<? extends Object> containedValues;
	private String descendingKey;

	ParseQuery(List<T> objects) {
		this.objects = objects;
	}

	public ParseQuery<T> whereContainedIn(String key, Collection<? extends Object> values) {
		containedKey = key;
		containedValues = values;
		return this;
	}

	public ParseQuery<T> orderByDescending(String key) {
		descendingKey = key;
		return this;
	}

	List<T> find() {
		List<T> found = new ArrayList<T>();
		for (T object : objects)
			if (containedKey == null || containedValues.contains(object.get(containedKey)))
				found.add(object);
		if (descendingKey != null) {
			Collections.sort(found, new Comparator<T>() {
				@SuppressWarnings("unchecked")
				public int compare(T a, T b) {
					Comparable<Object> valueA = (Comparable<Object>) a.get(descendingKey);
					Object valueB = b.get(descendingKey);
					if (valueA == null || valueB == null)
						return (valueA == null ? 1 : 0) - (valueB == null ? 1 : 0);
					return -valueA.compareTo(valueB);
				}
			});
		}
		return found;
	}
}
