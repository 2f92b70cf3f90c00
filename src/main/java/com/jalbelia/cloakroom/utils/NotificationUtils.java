/*
 * Posts and cancels status-bar notifications through the system NotificationManager, which the
 * constructor fetches once. Every notification overload ends in one of two full builders, and only
 * the second of those attaches a delete intent. The shorter overloads pass 0 for the badge number,
 * the last one also passes 0 for the large icon, and the resource-id overloads first resolve the
 * title and message through the context. Each posted notification cancels itself when tapped and
 * opens the given intent as an activity.
 */
package com.jalbelia.cloakroom.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

public class NotificationUtils {
	private static final String	TAG			= "[NotificationUtils]";

	/**
	 * Both fields are set only in the constructor and shared by every call; the context supplies
	 * the builder, the resources and the PendingIntents.
	 */
	private NotificationManager	mManager	= null;
	private Context				mContext	= null;

	public NotificationUtils(Context mContext) {
		this.mContext = mContext;
		mManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 功能描述：取消所以通知
	 */
	public void cancelAll() {
		mManager.cancelAll();
	}

	/**
	 * 功能描述：取消指定的通知
	 * @param notifyId
	 */
	public void cancel(int notifyId) {
		mManager.cancel(notifyId);
	}

	public void notification(int notifyId, Intent intent, int iconIdSmall,
			String messageTip, int iconId, CharSequence title,
			CharSequence message, int number) {

		android.app.Notification.Builder builder = new Notification.Builder(
				mContext);
		// The content PendingIntent takes notifyId as its request code with FLAG_UPDATE_CURRENT,
		// so each notification keeps the extras it was posted with; posting again under the same
		// id updates them.
		builder.setAutoCancel(true).setSmallIcon(iconIdSmall)
				.setTicker(messageTip).setContentTitle(title)
				.setContentText(message).setWhen(System.currentTimeMillis())
				.setContentIntent(PendingIntent.getActivity(mContext, notifyId,
						intent, PendingIntent.FLAG_UPDATE_CURRENT));
		// A large icon is decoded from the drawable resource only for a positive id, so passing 0
		// leaves it unset.
		if (iconId > 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(
					mContext.getResources(), iconId));
		}
		// Zero or a negative count leaves the number unset.
		if(number >0){
			builder.setNumber(number);
		}
		Notification n = builder.getNotification();
		// Posting under an id that is already shown replaces that notification instead of adding a
		// second one.
		mManager.notify(notifyId, n);
	}

	public void notification(int notifyId, Intent intent,
			PendingIntent deleteIntent, int iconIdSmall, String messageTip,
			int iconId, CharSequence title, CharSequence message, int number) {
		android.app.Notification.Builder builder = new Notification.Builder(
				mContext);
		// Built the same way as the overload above, plus a delete intent that runs when the user
		// dismisses the notification instead of tapping it.
		builder.setAutoCancel(true).setSmallIcon(iconIdSmall)
				.setTicker(messageTip).setContentTitle(title)
				.setContentText(message).setWhen(System.currentTimeMillis())
				.setContentIntent(PendingIntent.getActivity(mContext, notifyId,
						intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setDeleteIntent(deleteIntent);
		if (iconId > 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(
					mContext.getResources(), iconId));
		}
		if(number >0){
			builder.setNumber(number);
		}
		Notification n = builder.getNotification();
		mManager.notify(notifyId, n);

	}

	public void notification(int notifyId, Intent intent, int iconIdSmall,
			String messageTip, int iconId, CharSequence title,
			CharSequence message) {
		this.notification(notifyId, intent, iconIdSmall, messageTip, iconId,
				title, message, 0);
	}

	public void notification(int notifyId, Intent intent,
			PendingIntent deleteIntent, int iconIdSmall, String messageTip,
			int iconId, CharSequence title, CharSequence message) {
		this.notification(notifyId, intent, deleteIntent, iconIdSmall,
				messageTip, iconId, title, message, 0);
	}

	/**
	 * Title and message are looked up with getText, so styled string resources keep their spans.
	 */
	public void notification(int notifyId, Intent intent, int iconIdSmall,
			String messageTip, int iconId, int titleId, int messageId) {

		this.notification(notifyId, intent, iconIdSmall, messageTip, iconId,
				mContext.getText(titleId), mContext.getText(messageId), 0);
	}

	public void notification(int notifyId, Intent intent, int iconIdSmall,
			String messageTip, int iconId, int titleId, int messageId,int number) {

		this.notification(notifyId, intent, iconIdSmall, messageTip, iconId,
				mContext.getText(titleId), mContext.getText(messageId),number);
	}
	public void notification(int notifyId, Intent intent, int iconIdSmall,
			String messageTip, int titleId, int messageId) {

		this.notification(notifyId, intent, iconIdSmall, messageTip, 0,
				mContext.getText(titleId), mContext.getText(messageId), 0);
	}
	

}
