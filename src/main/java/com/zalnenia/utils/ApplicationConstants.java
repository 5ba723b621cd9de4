/*
 * Holds the map keys that Utility.getInfo writes and ScratcherModule reads back, plus the fixed
 * values sent as from and device_os.
 */
package com.zalnenia.utils;

/**
 * ApplicationConstants() depends upon all the project constants.
 */
public class ApplicationConstants {

	public static long HTTP_TIMEOUT = 60;
	public static String PRM_VERSION = "version";
	public static String PRM_MOBILE_IP = "mobile_ip";
	public static String PRM_MODEL = "model";
	public static String PRM_BRAND = "brand";
	public static String PRM_COUNTRY = "country";
	public static String PRM_CARRIER = "carrier";
	public static String PRM_IS_TABLET = "is_tablet";
	public static String PRM_APP_PACKAGE = "app_package";
	public static String PRM_FROM_SDK = "Android_Scratcher_SDK";
	public static String PRM_OS_SYSYTEM = "android";
}
