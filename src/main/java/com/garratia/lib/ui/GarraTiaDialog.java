/*
 * Builds a dialog with no window title from the garratia_dialog layout. Builder collects resource
 * ids, an optional view, the two buttons and cancelability, and create fills the layout: a zero
 * title or message id hides that part, and a zero button text id leaves that button unset. Each
 * button gets its click handling from setButton.
 */
package com.garratia.lib.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garratia.lib.R;

/**
 * A dialog with a title, a message, a custom view and up to two buttons. A button closes the
 * dialog when it has no listener or its listener returns true.
 */
public class GarraTiaDialog extends Dialog {

	public GarraTiaDialog(Context context) {
		super(context);
		// Window features have to be requested before content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.garratia_dialog);
	}

	private void setButton(int id, int textId, final GarraTiaDialogController.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		// Made visible here, so a button whose text id is 0 keeps the visibility the layout gives
		// it.
		button.setVisibility(View.VISIBLE);
		button.setText(textId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener, or one returning true, closes the dialog; a listener returning
				// false keeps it open.
				if (listener == null || listener.onClick(GarraTiaDialog.this)) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Every field starts at 0 or null, which create reads as "leave this part out"; each setter
	 * returns the builder so calls can be chained.
	 */
	public static class Builder {
		private final Context mContext;
		private int mTitleId;
		private int mMessageId;
		private View mView;
		private int mPositiveTextId;
		private GarraTiaDialogController.OnClickListener mPositiveListener;
		private int mNegativeTextId;
		private GarraTiaDialogController.OnClickListener mNegativeListener;
		private boolean isCancelable = true;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(int titleId) {
			mTitleId = titleId;
			return this;
		}

		public Builder setMessage(int messageId) {
			mMessageId = messageId;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveButton(int textId, GarraTiaDialogController.OnClickListener listener) {
			mPositiveTextId = textId;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, GarraTiaDialogController.OnClickListener listener) {
			mNegativeTextId = textId;
			mNegativeListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			isCancelable = cancelable;
			return this;
		}

		public GarraTiaDialog create() {
			GarraTiaDialog dialog = new GarraTiaDialog(mContext);
			TextView title = (TextView) dialog.findViewById(R.id.tv_title);
			if (mTitleId != 0) {
				title.setText(mTitleId);
			} else {
				// No title id means the title view is removed from the layout rather than left
				// empty.
				title.setVisibility(View.GONE);
			}
			if (mMessageId != 0) {
				((TextView) dialog.findViewById(R.id.message)).setText(mMessageId);
			} else {
				// Without a message the whole message panel is hidden, not only its text.
				dialog.findViewById(R.id.contentPanel).setVisibility(View.GONE);
			}
			// The custom view fills the panel's width and takes only the height it needs.
			if (mView != null) {
				((FrameLayout) dialog.findViewById(R.id.customPanel)).addView(mView,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			if (mPositiveTextId != 0) {
				dialog.setButton(R.id.button1, mPositiveTextId, mPositiveListener);
			}
			if (mNegativeTextId != 0) {
				dialog.setButton(R.id.button2, mNegativeTextId, mNegativeListener);
			}
			dialog.setCancelable(isCancelable);
			return dialog;
		}

		public void show() {
			// Builds a new dialog on every call, so calling show twice opens two dialogs.
			create().show();
		}
	}
}
