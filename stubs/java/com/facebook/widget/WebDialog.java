/*
 * Shows the parameters as plain text, where the SDK's WebDialog loads the Facebook page in a web
 * view.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3 WebDialog (sign-in service, not rebuilt): a plain dialog titled
 * with the Facebook dialog's name ("feed" or "apprequests") that shows and holds its parameters.
 * Closing it completes it with no values.
 */
public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Bundle parameters;

	WebDialog(Context context, String action, Bundle parameters, final OnCompleteListener listener) {
		super(context);
		this.parameters = parameters;
		setTitle(action);
		TextView text = new TextView(context);
		text.setText(parameters.toString());
		setContentView(text);
		if (listener != null) {
			setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					// Any dismissal reports success with empty values, where the SDK reports a
					// cancelled dialog as an error.
					listener.onComplete(new Bundle(), null);
				}
			});
		}
	}

	public Bundle getParameters() {
		return parameters;
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle parameters;

		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public WebDialog build() {
			return new WebDialog(context, "feed", parameters, null);
		}
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, "apprequests", parameters, listener);
		}
	}
}
