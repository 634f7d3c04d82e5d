/*
 * Callback that KbsClickListener fires when a logged-in user clicks.
 */
package com.tencent.reading.sports.view;

public interface OpenSportsListener {
	void onOpenSports();
}
