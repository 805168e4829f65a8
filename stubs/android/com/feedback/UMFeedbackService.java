package com.feedback;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the feedback service, which is not rebuilt here: it opens no screen and only logs
 * the request.
 */
public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
		Log.i("UMFeedbackService", "feedback requested by " + context.getPackageName());
	}
}
