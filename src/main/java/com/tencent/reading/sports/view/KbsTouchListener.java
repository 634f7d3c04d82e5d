package com.tencent.reading.sports.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Mirrors touches onto the owner's actionView. Every action except cancel and up marks it pressed.
 * Returning false lets the view still handle the click itself.
 */
class KbsTouchListener  implements View.OnTouchListener{
	
	final DownloadAndOpenKBSView owner ;
	
	KbsTouchListener(DownloadAndOpenKBSView widget) {
		owner = widget ;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		boolean isPressed = (motionEvent.getAction() != MotionEvent.ACTION_CANCEL && motionEvent.getAction() != MotionEvent.ACTION_UP);
		owner.actionView.setPressed(isPressed);
		return false;
	}

}
