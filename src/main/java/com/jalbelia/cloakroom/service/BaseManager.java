package com.jalbelia.cloakroom.service;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalbelia.cloakroom.db.DBHelper;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.garratia.lib.response.IResponse;

/**
 * The manager the screens call. Each call runs as a task that registers its observer here and
 * delivers update(manager, response) on the main thread while that observer is still registered.
 */
public abstract class BaseManager extends Observable implements IManager {

	/**
	 * Every caller shares the one HttpManager.
	 */
	public static BaseManager createManager(Context context) {
		return HttpManager.getInstance();
	}

	/**
	 * Cancel all tasks of the observer.
	 */
	public abstract void cancel(Observer observer);

	/**
	 * A request task. With a tip it shows a cancellable wait dialog; cancelling it ends the task
	 * and delivers its response with errorCode -2.
	 */
	protected abstract class BaseTask extends AsyncTask<Void, Void, Void> {
		protected Context mContext;
		protected BaseRequest mRequest;
		protected BaseResponse mResponse;
		protected Observer mObserver;
		protected DBHelper mDB;
		/** when the task was created */
		protected Long mInit;
		private int mTipResId;
		private ProgressDialog mDialog;

		public BaseTask(Context context, BaseRequest request, BaseResponse response,
				Observer observer) {
			this(context, 0, request, response, observer);
		}

		public BaseTask(Context context, int tipResId, BaseRequest request,
				BaseResponse response, Observer observer) {
			mContext = context;
			mTipResId = tipResId;
			mRequest = request;
			mResponse = response;
			mObserver = observer;
			mDB = DBHelper.getInstance((Application) context.getApplicationContext());
			mInit = System.nanoTime();
			addObserver(observer);
		}

		@Override
		protected void onPreExecute() {
			if (mTipResId != 0 && mContext instanceof Activity) {
				mDialog = new ProgressDialog(mContext);
				mDialog.setMessage(mContext.getString(mTipResId));
				mDialog.setCancelable(true);
				mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						cancel();
						mResponse.errorCode = IResponse.RESPONSE_USER_CANCEL;
						deliver();
					}
				});
				mDialog.show();
			}
			if (mObserver instanceof AsyncTaskObserver) {
				((AsyncTaskObserver) mObserver).onPreExecute(mRequest);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			dismiss();
			deliver();
		}

		/**
		 * Stops the task: the dialog closes and nothing more is delivered.
		 */
		protected void cancel() {
			dismiss();
		}

		private void dismiss() {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}

		private void deliver() {
			if (mObserver != null && hasObserver(mObserver)) {
				mObserver.update(BaseManager.this, mResponse);
				if (mObserver instanceof AsyncTaskObserver) {
					((AsyncTaskObserver) mObserver).onPostExecute(mResponse);
				}
			}
		}
	}
}
