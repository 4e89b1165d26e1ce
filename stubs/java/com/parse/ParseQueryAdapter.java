package com.parse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for Parse's ParseQueryAdapter (game server, not rebuilt): a ListView adapter over the
 * objects the factory's query finds, run when the adapter is built.
 */
public class ParseQueryAdapter<T extends ParseObject> extends BaseAdapter {
	public interface QueryFactory<T extends ParseObject> {
		ParseQuery<T> create();
	}

	private final Context context;
	private final List<T> objects;

	public ParseQueryAdapter(Context context, QueryFactory<T> queryFactory) {
		this.context = context;
		this.objects = queryFactory.create().find();
	}

	public View getItemView(T object, View v, ViewGroup parent) {
		return v != null ? v : new TextView(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(getItem(position), convertView, parent);
	}
}
