/*
 * Abstract base for list-row holders: a subclass builds its row in createView and keeps it in
 * itemView, then fills it from untyped title and data objects in bindData.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHolder {

	/**
	 * Public so that listeners in this package can use the owning holder's context.
	 */
	public Context context;
	protected View itemView;
	/**
	 * 创建该holder的view
	 */
	public abstract View createView(LayoutInflater inflater, int viewType,
			int dataType, boolean isDodo, boolean isChanelNews,
			ViewGroup parent);


	public abstract void bindData(Object title,Object data ,int viewType,int dataType, boolean isDodo, boolean isChanelNews);

	public BaseHolder(Context context) {
		super();
		this.context = context;
	}

}
