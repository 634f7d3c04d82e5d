/*
 * Handles clicks on a DownloadAndOpenKBSView. If the user is logged in, it calls the view's
 * openSportsListener. Otherwise it hides the view's content and starts login with request code
 * 101.
 */
package com.tencent.reading.sports.view;

import android.view.View;

import com.tencent.reading.sports.utils.SportsUtils;

class KbsClickListener implements View.OnClickListener {

	final DownloadAndOpenKBSView owner ;

	KbsClickListener(DownloadAndOpenKBSView widget) {
		owner = widget ;
	}



	@Override
	public void onClick(View v) {

		if (SportsUtils.isLoggedIn()) {
			// With no listener set, a logged-in click does nothing.
			if (null != owner.openSportsListener) {
				owner.openSportsListener.onOpenSports();
			}
		} else {
			owner.hideContent() ;
			SportsUtils.startLoginForResult(owner.context, 101, null);
		}
	
	}

}
