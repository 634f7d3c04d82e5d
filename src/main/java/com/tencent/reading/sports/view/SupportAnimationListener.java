/*
 * Shows the owner's popupText only while an animation runs. At the end it becomes INVISIBLE rather
 * than GONE, so it keeps its layout space.
 */
package com.tencent.reading.sports.view;

import android.view.View;
import android.view.animation.Animation;

class SupportAnimationListener implements Animation.AnimationListener {

	final SportsSupportBarLayout owner ;

	SupportAnimationListener(SportsSupportBarLayout widget) {
		owner = widget ;
	}


	@Override
	public void onAnimationStart(Animation animation) {
		owner.popupText.setVisibility(View.VISIBLE);
	}


	@Override
	public void onAnimationRepeat(Animation animation) { }


	@Override
	public void onAnimationEnd(Animation animation) {
		owner.popupText.setVisibility(View.INVISIBLE);
	}

}
