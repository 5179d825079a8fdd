/*
 * Keeps the last fix, send and sync times as static text shared across the app. The setters store
 * values as given, and each getter returns "" when CommonUtils.isBlank reports the stored value
 * blank.
 */
package app.data;

import app.util.CommonUtils;

public abstract class SessionHolder {

	private static String lastFixTime;
	private static String lastSendTime;
	private static String lastSyncDate;

	public static String getLastFixTime() {
		if (CommonUtils.isBlank(lastFixTime)) {
			return "";
		}

		return lastFixTime;
	}

	public static String getLastSendTime() {
		if (CommonUtils.isBlank(lastSendTime)) {
			return "";
		}

		return lastSendTime;
	}

	public static String getLastSyncDate() {
		if (CommonUtils.isBlank(lastSyncDate)) {
			return "";
		}

		return lastSyncDate;
	}

	public static void setLastFixTime(String time) {
		lastFixTime = time;
	}

	public static void setLastSendTime(String time) {
		lastSendTime = time;
	}

	public static void setLastSyncDate(String date) {
		lastSyncDate = date;
	}

}
