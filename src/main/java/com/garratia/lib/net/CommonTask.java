package com.garratia.lib.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * A background task that shows its message while it runs. When the user cancels that message
 * the task still ends normally, with isCanceled set.
 */
public abstract class CommonTask<T> extends AsyncTask<Void, Void, T> {
    private final ProgressDialog mDialog;

    /** set when the user cancelled the message */
    protected boolean isCanceled;

    /** show the wait without its message text */
    protected boolean isShowEmpty;

    public CommonTask(Context context, int msgResId) {
        this(context, msgResId, true);
    }

    public CommonTask(Context context, int msgResId, boolean cancelable) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(context.getString(msgResId));
        mDialog.setCancelable(cancelable);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isCanceled = true;
            }
        });
    }

    @Override
    protected void onPreExecute() {
        if (isShowEmpty) {
            mDialog.setMessage(null);
        }
        mDialog.show();
    }

    @Override
    protected void onPostExecute(T result) {
        mDialog.dismiss();
    }

    @Override
    protected void onCancelled(T result) {
        mDialog.dismiss();
    }
}
