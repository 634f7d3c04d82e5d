/*
 * Any click on the attached view calls jump on its Jump2KbsHolder. The clicked view itself is not
 * used.
 */
package com.tencent.reading.sports.view;

import android.view.View;

class Jump2KbsClickListener implements View.OnClickListener {

	final Jump2KbsHolder owner ;

	Jump2KbsClickListener(Jump2KbsHolder widget) {
		owner = widget ;
	}



	@Override
	public void onClick(View v) {

		owner.jump() ;
	
	}

}
