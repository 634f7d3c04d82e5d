package com.tencent.reading.sports.view;

import android.view.View;

class SupportLeftClickListener implements View.OnClickListener {

	final SportsSupportBarLayout owner ;

	SupportLeftClickListener(SportsSupportBarLayout widget) {
		owner = widget ;
	}
	
	
	@Override
	public void onClick(View view) {
		 
		// With no listener, the click does nothing and both areas stay clickable. Otherwise it
		// reports side 1 and locks both areas until notifySupportDone or setSupportStatus unlocks
		// them.
		if(null != owner.supportListener) {
			owner.supportListener.accept(1);
			owner.leftSupportArea.setClickable(false);
			owner.rightSupportArea.setClickable(false);
		}
		
	}

}
