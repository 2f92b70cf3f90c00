package com.jalbelia.cloakroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The share text box; the share dialog counts its length with CJK characters as one unit and
 * others as half.
 */
public class ChinaLengthEditText extends EditText {

	public ChinaLengthEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
