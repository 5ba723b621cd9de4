package com.zalnenia.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Utility class depends upon the project utility.
 */
public class Utility {

	/**
	 * Every decode pushes soft references here, and this class never pops them.
	 */
	public static Stack<SoftReference<Bitmap>> bitmapStack = new Stack<SoftReference<Bitmap>>();

	/**
	 * This methos is using resized the image resources of local project.
	 */
	public static Drawable getDrawableImage(String path, Context cxt, int x,
			int y) {
		Drawable drawable = null;
		SoftReference<Bitmap> currentBitmap, resizedBitmap = null;
		try {
			InputStream is = cxt.getClassLoader().getResourceAsStream(path);
			if (is != null) {
				currentBitmap = new SoftReference<Bitmap>(
						BitmapFactory.decodeStream(is));
				is.close();
			} else {
				currentBitmap = null;
			}
			// A missing or undecodable image gives no drawable.
			if (currentBitmap == null || currentBitmap.get() == null) {
				return null;
			}
			bitmapStack.push(currentBitmap);
			// Scaling needs both x and y above zero; a zero in either keeps the original size.
			if (x > 0 && y > 0) {
				Bitmap bmp = Bitmap
						.createScaledBitmap(currentBitmap.get(), x,
								y, false);
				resizedBitmap = new SoftReference<Bitmap>(bmp);
			} else {
				drawable = new BitmapDrawable(cxt.getResources(),
						currentBitmap.get());
				bitmapStack.push(new SoftReference<Bitmap>(
						((BitmapDrawable) drawable).getBitmap()));
				return drawable;
			}
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError a collection is requested and the whole load is retried.
			System.gc();
			return getDrawableImage(path, cxt, x, y);
		} catch (Exception e) {
		}
		bitmapStack.push(resizedBitmap);
		// No resized bitmap yet: try again
		if (resizedBitmap == null) {
			return getDrawableImage(path, cxt, x, y);
		} else {
			drawable = new BitmapDrawable(cxt.getResources(),
					resizedBitmap.get());
			bitmapStack.push(new SoftReference<Bitmap>(
					((BitmapDrawable) drawable).getBitmap()));
			return drawable;
		}
	}

	/**
	 * Here using of return the param value through 
	 * sdk for tracking the offers.
	 */
	public static HashMap<String, String> getInfo(Context context) {
		HashMap<String, String> values = new HashMap<String, String>();
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int isTablet = 0;
		if (isTablet(context))
			isTablet = 1;
		// The country name is given in the device language, so it can read "Germany" or
		// "Deutschland".
		String country = context.getResources().getConfiguration().locale
				.getDisplayCountry();
		values.put(ApplicationConstants.PRM_VERSION, Build.VERSION.RELEASE);
		values.put(ApplicationConstants.PRM_BRAND, Build.BRAND);
		values.put(ApplicationConstants.PRM_MODEL, Build.MODEL);
		values.put(ApplicationConstants.PRM_CARRIER,
				manager.getNetworkOperatorName());
		// Sent as "1" for tablet-sized screens and "0" otherwise.
		values.put(ApplicationConstants.PRM_IS_TABLET,
				String.valueOf(isTablet));
		values.put(ApplicationConstants.PRM_COUNTRY, country);
		values.put(ApplicationConstants.PRM_MOBILE_IP, getLocalIpAddress());
		values.put(ApplicationConstants.PRM_APP_PACKAGE,
				context.getPackageName());
		return values;
	}

	/**
	 * To determin of the device type.
	 */
	public static boolean isTablet(Context context) {
		// A screen counts as a tablet when its size class is XLARGE or LARGE.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Method will return current ipaddress of the device
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback IPv4 address in interface order. Devices with
					// only IPv6 or loopback addresses get null.
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			Log.e("IP Address", ex.toString());
		}
		return null;
	}

	/**
	 * Moving one stream(InpuStream) to another stream(OutputStream)
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in 1024-byte chunks until read returns -1.
		final int buffer_size = 1024;
		byte[] bytes = new byte[buffer_size];
		// A read or write exception reaches the caller, and neither stream is closed here.
		while (true) {
			int count = is.read(bytes, 0, buffer_size);
			if (count == -1)
				break;
			os.write(bytes, 0, count);
		}
	}

	/**
	 * This method getting device ad id
	 */
	public static	String getAdId(Context cxt) {
		return   AndroidAdID.getAndroidAdID(cxt);
	}
}
