/*
 * Wraps the dialog calls of one activity so that game threads can use them. Each method posts a
 * runnable to runOnUiThread, which runs it at once when the caller is already on the UI thread.
 * The single progress dialog is held in a field between showing and dismissing it.
 */
package com.misavia.canyouescapehorror;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Shows the progress and alert dialogs of one activity. Every call may come from any thread; the
 * dialogs are built and shown on the UI thread.
 */
public class UIMessages {
	private final Activity activity;
	private ProgressDialog progressDialog;

	public UIMessages(Activity activity) {
		this.activity = activity;
	}

	public void showProgressDialog(final String title, final String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Shows an indeterminate spinner; a second show overwrites the field, so a later
				// dismiss reaches only the newest dialog.
				progressDialog = ProgressDialog.show(activity, title, message, true);
			}
		});
	}

	public void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Dismissing with nothing shown does nothing, and clearing the field makes a
				// repeated dismiss a no-op.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	public void showAlertDialog(final String title, final String message, final String positiveText,
			final DialogInterface.OnClickListener positiveListener, final String negativeText,
			final DialogInterface.OnClickListener negativeListener,
			final DialogInterface.OnCancelListener cancelListener, final boolean cancelable) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);
				alert.setTitle(title);
				alert.setMessage(message);
				alert.setPositiveButton(positiveText, positiveListener);
				alert.setNegativeButton(negativeText, negativeListener);
				// The cancel listener runs when the user backs out of a cancelable dialog.
				alert.setOnCancelListener(cancelListener);
				alert.setCancelable(cancelable);
				alert.show();
			}
		});
	}
}
