/*
 * Placeholder holder that inflates a fixed placeholder layout and ignores all binding.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.sports.R;

public class NoneViewHolder extends BaseHolder {

	public NoneViewHolder(Context context) {
		super(context);
	}

	@Override
	public View createView(LayoutInflater inflater, int viewType, int dataType,
			boolean isDodo, boolean isChanelNews, ViewGroup parent) {

		// Uses an inflater built from the holder's own context instead of the one passed in. It
		// passes false so the view is not attached to the parent, leaving the caller to add it.
		itemView = LayoutInflater.from(context).inflate( R.layout.none_view_place_holder, parent, false) ;
		return itemView ;
	}

 
	/**
	 * Binding does nothing, so the placeholder looks the same whatever data is passed.
	 */
	@Override
	public void bindData(Object title, Object data, int viewType, int dataType,
			boolean isDodo, boolean isChanelNews) {}

}
