/*
 * Builds an offer card in code. An outer RelativeLayout holds a vertical LinearLayout with, in
 * order, an image, a green-bordered "GET" button and a text view. Each constructor calls init, and
 * init first calls setLayoutMargins, which reads the static ScratcherView.orientation to fill the
 * size, margin and border-image fields. Dim.getW and Dim.getH supply the pixel values for those
 * fields. The finished tree is stored in rlScratchView rather than added to this layout.
 */
package com.zalnenia.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.utils.Dim;
import com.zalnenia.utils.Utility;

public class ScratcherLayout extends RelativeLayout {
	/**
	 * Filled by init; nothing here attaches it to this layout, so the caller has to add it to a
	 * parent.
	 */
	public RelativeLayout rlScratchView;
	/**
	 * These fields are filled by setLayoutMargins; if orientation is neither portrait nor
	 * landscape, they stay 0 and imgBorder stays null.
	 */
	private int hParentReference;
	private int wParentReference;
	private int parentLeftMarginReference;
	private int parentRightMarginReference;
	private int parentTopMarginReference;
	private int parentBottomMarginReference;
	private int imgOfferWidth;
	private Context context;
	private String imgBorder;

	public ScratcherLayout(Context context) {

		super(context);
		this.context = context;
		init();
	}

	public ScratcherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ScratcherLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();

	}

	private void init() {
		// Must run before any child is created, because every size and the border image name below
		// come from it.
		setLayoutMargins();
		RelativeLayout rlParent = new RelativeLayout(context);
		rlParent.setLayoutParams(new LayoutParams(wParentReference,
				hParentReference));
		// The params are read back and changed in place so the margins land on the object the view
		// already holds.
		LayoutParams rlParentParams = (LayoutParams) rlParent
				.getLayoutParams();
		rlParentParams.setMargins(parentLeftMarginReference,
				parentTopMarginReference, parentRightMarginReference,
				parentBottomMarginReference);
		rlParent.setLayoutParams(rlParentParams);

		LinearLayout llParent = new LinearLayout(context);
		// Fixed ids (100, 104, 101, 102) identify the children and must stay distinct within this
		// hierarchy.
		llParent.setId(100);
		llParent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		llParent.setBackgroundColor(Color.WHITE);
		// getWidth and getHeight are 0 here because no layout pass has run yet; this drawable
		// becomes the background in place of the white colour set above.
		llParent
				.setBackgroundDrawable(Utility.getDrawableImage(imgBorder, context, llParent.getWidth(), llParent.getHeight()));
		llParent.setOrientation(LinearLayout.VERTICAL);
		llParent.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imgView = new ImageView(context);
		imgView.setId(104);
		// imgOfferWidth is used for both sides, so the image is square, and FIT_XY stretches the
		// bitmap to fill that square.
		imgView.setLayoutParams(new LinearLayout.LayoutParams(imgOfferWidth,
				imgOfferWidth));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView
				.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		imgView.setLayoutParams(params);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);

		Button btnView = new Button(context);
		btnView.setId(101);
		btnView.setLayoutParams(new LinearLayout.LayoutParams(imgOfferWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) btnView
				.getLayoutParams();
		// Puts a gap above the button so it sits below the image.
		params1.topMargin = Dim.getW(51);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		btnView.setLayoutParams(params1);
		btnView.setGravity(Gravity.CENTER);
		btnView.setText("GET");
		// The unit is raw pixels, so the TextView applies no further scaling to the size from
		// Dim.getSp.
		btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dim.getSp(70, context));
		btnView.setTextColor(Color.parseColor("#7dd21c"));
		btnView.setTypeface(Typeface.DEFAULT_BOLD);
		// The button gets a white rectangle with a 5-pixel stroke and 15-pixel rounded corners, in
		// the same green as its text.
		btnView.setBackgroundDrawable(setbackGround());

		TextView txtView = new TextView(context);
		txtView.setId(102);
		txtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) txtView
				.getLayoutParams();
		params2.topMargin = Dim.getW(36);
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		txtView.setLayoutParams(params2);
		txtView.setTextColor(Color.BLACK);
		txtView.setGravity(Gravity.CENTER_HORIZONTAL);
		
	
		// The order of addView sets the vertical order inside llParent: image, then button, then
		// text.
		llParent.addView(imgView);
		llParent.addView(btnView);
		llParent.addView(txtView);
		rlParent.addView(llParent);
		rlScratchView = rlParent;

	}

	private GradientDrawable setbackGround() {
		GradientDrawable whiteSolidBg = new GradientDrawable();
		whiteSolidBg.setColor(Color.WHITE);
		whiteSolidBg.setShape(GradientDrawable.RECTANGLE);
		whiteSolidBg.setStroke(5, Color.parseColor("#7dd21c"));
		whiteSolidBg.setCornerRadius(15.0f);
		return whiteSolidBg;
	}

	private GradientDrawable setLayoutbackGround() {
		GradientDrawable whiteSolidBg = new GradientDrawable();
		whiteSolidBg.setShape(GradientDrawable.RECTANGLE);
		whiteSolidBg.setColor(Color.WHITE);
		whiteSolidBg.setCornerRadius(80.0f);
		return whiteSolidBg;
	}
	
	/**
	 * Portrait gives a 931 by 1076 box (width by height) with 50 on the left and right, while
	 * landscape gives 1078 by 934 with 104 above and below. Both are passed through Dim.getW or
	 * Dim.getH. Call this before building views, since ScratcherView.orientation must already be
	 * set.
	 */
	public void setLayoutMargins() {
		if (ScratcherView.orientation == Configuration.ORIENTATION_PORTRAIT) {
			hParentReference = Dim.getH(1076);
			wParentReference = Dim.getW(931);
			parentLeftMarginReference = Dim.getW(50);
			parentRightMarginReference = Dim.getW(50);
			parentTopMarginReference = 0;
			parentBottomMarginReference = 0;
			imgOfferWidth = Dim.getW(392);
			imgOfferWidth = Dim.getW(392);
			imgBorder = "img_border.png";
		} else if (ScratcherView.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hParentReference = Dim.getH(934);
			wParentReference = Dim.getW(1078);
			parentLeftMarginReference = 0;
			parentRightMarginReference = 0;
			parentTopMarginReference = Dim.getH(104);
			parentBottomMarginReference = Dim.getH(104);
			imgOfferWidth = Dim.getW(392);
			imgOfferWidth = Dim.getW(392);
			imgBorder = "img_border_land.png";
		}

	}
}
