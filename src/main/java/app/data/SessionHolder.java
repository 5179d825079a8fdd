package app.data;

import app.util.CommonUtils;

/**
 * Process-wide static session values; getters never return null, and a blank value comes back as
 * "".
 */
public abstract class SessionHolder {

	private static String sessionToken;
	private static String apiBaseUrl;
	private static String lastSyncDate;

	public static String getSessionToken() {
		// Callers can concatenate or compare the result without a null check.
		if (CommonUtils.isBlank(sessionToken)) {
			return "";
		}

		return sessionToken;
	}

	public static String getApiBaseUrl() {
		if (CommonUtils.isBlank(apiBaseUrl)) {
			return "";
		}

		return apiBaseUrl;
	}

	public static String getLastSyncDate() {
		if (CommonUtils.isBlank(lastSyncDate)) {
			return "";
		}

		return lastSyncDate;
	}

	public static void setSessionToken(String token) {
		sessionToken = token;
	}

	public static void setApiBaseUrl(String url) {
		apiBaseUrl = url;
	}

	public static void setLastSyncDate(String date) {
		lastSyncDate = date;
	}

}
