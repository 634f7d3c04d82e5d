/*
 * Forwards clicks on a FocusTagHolder's tag views to the holder's context, but only when that
 * context implements SportTagClickListener.
 */
package com.tencent.reading.sports.view;

import android.view.View;

import com.tencent.reading.sports.data.SportTag;

class FocusTagClickListener implements View.OnClickListener{

	final FocusTagHolder owner ;

	FocusTagClickListener(FocusTagHolder widget) {
		owner = widget ;
	}



	@Override
	public void onClick(View v) {

	if(owner.context instanceof SportTagClickListener) {
		 
			Object tagObj =  v.getTag() ;
			// A view whose tag is missing or is not a SportTag is ignored.
			if(tagObj != null && (tagObj instanceof SportTag)) {
				((SportTagClickListener)(owner.context)).onSportTagClick((SportTag)tagObj); 
			}
	}


	}

}
