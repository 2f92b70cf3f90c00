package com.garratia.lib.ui;

import android.content.DialogInterface;

/**
 * Button handling of GarraTiaDialog.
 */
public class GarraTiaDialogController {

	public interface OnClickListener {
		/**
		 * @return true to close the dialog, false to keep it open
		 */
		public boolean onClick(DialogInterface dialog);
	}
}
