/*
 * Right-side click handler for a SportsSupportBarLayout. With a supportListener set, it reports
 * side 2 and makes both support areas unclickable.
 */
package com.tencent.reading.sports.view;

import android.view.View;

class SupportRightClickListener implements View.OnClickListener {

	final SportsSupportBarLayout owner ;

	SupportRightClickListener(SportsSupportBarLayout widget) {
		owner = widget ;
	}
	
	
	@Override
	public void onClick(View view) {
		 
		// Without a listener, the click is ignored and both areas stay clickable.
		if(null != owner.supportListener) {
			owner.supportListener.accept(2);
			owner.leftSupportArea.setClickable(false);
			owner.rightSupportArea.setClickable(false);
		}
		
	}

}
