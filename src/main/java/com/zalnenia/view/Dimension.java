/*
 * Holds screen-dependent layout sizes in static fields that any code can read after they are
 * filled. The constructor stores the Activity in a static field. setDimens and
 * getScreenOrientation both read the default display through that Activity, so a Dimension must be
 * built before either is called. setDimens picks a preset of sizes from the display's density
 * bucket, and getScreenOrientation compares the display's width and height.
 */
package com.zalnenia.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;

public class Dimension {
	/**
	 * Static and shared by every instance; each new Dimension replaces it, and until one is built
	 * both display reads below dereference null.
	 */
	public static Activity mActivity = null;
	public static int rlMargin;
	public static int margin;
	public static int imgOfferMargin;
	public static int imgOfferIconWidth;
	public static int imgOfferIconHeight;
	public static int imgOfferIconWeight;
	public static int imgOfferIconPadding;
	public static int textFontSize;
	public static int btnOfferMargin;
	public static float txtOfferDetailSize;

	public Dimension(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Matches only the exact bucket constants listed, so any other densityDpi (for example 213 or
	 * 400) takes the default branch.
	 */
	public static void setDimens() {
		int densityDpi;
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		switch (densityDpi) {
		// This branch and the default set only rlMargin; the other fields keep earlier values, or
		// 0 if never set.
		case DisplayMetrics.DENSITY_LOW:
			// LOW LDPI 120
			rlMargin = 80;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			// Medium MDPI 160
			margin = -15;
			rlMargin = 80;
			imgOfferMargin = 20;
			imgOfferIconWidth = 160;
			imgOfferIconHeight = 70;
			txtOfferDetailSize = 20;
			imgOfferIconPadding = 15;
			textFontSize = 18;
			break;

		case DisplayMetrics.DENSITY_HIGH:
			// HIGH HDPI 240
			margin = -15;
			rlMargin = 80;
			imgOfferMargin = 20;
			imgOfferIconWidth = 160;
			imgOfferIconHeight = 70;
			txtOfferDetailSize = 20;
			imgOfferIconPadding = 15;
			textFontSize = 18;
			break;
		// The same values as MEDIUM and HIGH except imgOfferIconPadding, which is 20 instead of
		// 15.
		case DisplayMetrics.DENSITY_XHIGH:
			// xhigh XHDPI 320
			margin = -15;
			rlMargin = 80;
			imgOfferMargin = 20;
			imgOfferIconWidth = 160;
			imgOfferIconHeight = 70;
			txtOfferDetailSize = 20;
			imgOfferIconPadding = 20;
			textFontSize = 18;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			// xxdpi 480
			margin = -20;
			rlMargin = 100;
			imgOfferMargin = 30;
			imgOfferIconWidth = 190;
			imgOfferIconHeight = 80;
			txtOfferDetailSize = 25;
			imgOfferIconPadding = 20;
			textFontSize = 25;
			break;
		default:
			rlMargin = 80;
			break;

		}
	}

	/**
	 * Returns Configuration.ORIENTATION_PORTRAIT when width is less than height and
	 * ORIENTATION_LANDSCAPE otherwise, so a square display gives landscape. Also sets
	 * imgOfferIconWeight to 25 or 15.
	 */
	public int getScreenOrientation() {
		int orientation;
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		if (display.getWidth() < display.getHeight()) {
			orientation = Configuration.ORIENTATION_PORTRAIT;
			imgOfferIconWeight = 25;
		} else {
			orientation = Configuration.ORIENTATION_LANDSCAPE;
			imgOfferIconWeight = 15;
		}
		return orientation;
	}

}
