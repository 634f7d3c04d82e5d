/*
 * Implemented by a context to receive SportTag clicks from FocusTagClickListener.
 */
package com.tencent.reading.sports.view;

import com.tencent.reading.sports.data.SportTag;

public interface SportTagClickListener {
	public void onSportTagClick(SportTag tag) ; 
}
