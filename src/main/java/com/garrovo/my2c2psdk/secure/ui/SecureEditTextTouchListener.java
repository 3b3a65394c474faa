/*
 * Forwards each touch event to the SecureEditText's gesture detector and returns false, so the
 * view's own touch handling still runs.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.view.MotionEvent;
import android.view.View;

final class SecureEditTextTouchListener implements View.OnTouchListener {
	private SecureEditText secureEditText;

	SecureEditTextTouchListener(SecureEditText editText){
		secureEditText = editText;
	}
	@Override
    public final boolean onTouch(View v, MotionEvent event) {
    	secureEditText.gestureDetector.onTouchEvent(event);
        return false;
    }
}
