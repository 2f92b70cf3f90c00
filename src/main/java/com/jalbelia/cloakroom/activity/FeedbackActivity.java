/*
 * Collects a contact and a message and sends them to the server. On commit the contact must be
 * non-empty and either an e-mail address or 5 to 15 digits before mManager.feedback is called with
 * the user name, contact, message and IMEI, and with this activity as listener. The answer arrives
 * in update: success shows a toast and closes the screen, a user cancel shows nothing, and any
 * other code shows the server's message or a network error.
 */
package com.jalbelia.cloakroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalbelia.cloakroom.SoarUtils;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.service.Observable;
import com.jalbelia.cloakroom.utils.Constants;
import com.jalbelia.cloakroom.utils.ToolUtils;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.utils.GToast;

/**
 * 意见反馈: the contact (an e-mail address or a number) and the message go to the server.
 */
public class FeedbackActivity extends BaseActivity {

	private EditText mContact, mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}

	@Override
	protected void initView() {
		mContact = (EditText) findViewById(R.id.contactEditText);
		mContent = (EditText) findViewById(R.id.contentEditText);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.commit_btn:
			// Trimmed, so a contact of only spaces counts as empty.
			String contact = mContact.getText().toString().trim();
			if (TextUtils.isEmpty(contact)) {
				GToast.show(this, R.string.feedback_contact_empty_tip);
				mContact.requestFocus();
			} else if (!ToolUtils.isEmail(contact) && !contact.matches("\\d{5,15}")) {
				GToast.show(this, R.string.feedback_contact_format_tip);
				mContact.requestFocus();
			} else {
				// The keyboard is hidden before the waiting message appears.
				hideInput();
				// The stored name stays after logout to fill in the login screen, so it is sent only
				// while logged in.
				mManager.feedback(this, R.string.feedback_waiting,
						SoarUtils.isLogin() ? mHelper.getString(Constants.USER_NAME) : "", contact,
						mContent.getText().toString().trim(), ToolUtils.getImei(this), this);
			}
			break;
		}
	}

	@Override
	public void update(Observable observable, BaseResponse response) {
		if (response.errorCode == IResponse.RESPONSE_SUCC) {
			GToast.show(this, R.string.feedback_success);
			finish();
		} else if (response.errorCode != IResponse.RESPONSE_USER_CANCEL) {
			// An empty server message falls back to the library's network error text.
			GToast.show(this, TextUtils.isEmpty(response.errorMessage) ? getString(com.garratia.lib.R.string.network_error)
					: response.errorMessage);
		}
	}
}
