/*
 * One shared instance tracks the last dialog shown: show replaces it, hide dismisses it, and
 * hideWithMessgae changes its text and then dismisses it after 500 ms.
 */
package com.zalnenia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * ScratchProgress() depends upon the sdk progress.
 */
public class ScratchProgress {

	private ProgressDialog mDialog = null;
	private static final ScratchProgress progress = new ScratchProgress();

	/*
	 * Instance get()
	 */
	public static ScratchProgress getInstance() {
		return progress;
	}

	/*
	 * Show progress
	 */
	public ProgressDialog show(Context context, String message) {
		// Each call overwrites the reference, so hide no longer reaches an earlier dialog that is
		// still open.
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(message);
		mDialog.setCancelable(false);
		mDialog.show();
		return mDialog;
	}
	
	/*
	* Hide progress
	*/
	public void hide() {
		if (mDialog != null) {					
			mDialog.dismiss();	
		}
	}
	
	/*
	* Hide progress with messgae
	*/
	public void hideWithMessgae(String message) {
		// Call show first, because mDialog stays null until then.
		mDialog.setMessage(message);
		// The Handler binds to the calling thread's looper, so call this from a thread that has
		// one, such as the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				hide();
			}
		}, 500);
	}
}
