/*
 * Opening sports from a DownloadAndOpenKbsHolder starts login on the holder's context, with
 * request code 101 and a null argument.
 */
package com.tencent.reading.sports.view;

import com.tencent.reading.sports.utils.SportsUtils;

class DownloadOpenListener implements OpenSportsListener {

    final DownloadAndOpenKbsHolder owner ;

    DownloadOpenListener(DownloadAndOpenKbsHolder widget) {
        owner = widget ;
    }

	@Override
	public void onOpenSports() {
		SportsUtils.startLoginForResult(owner.context, 101, null) ;
	}

}
