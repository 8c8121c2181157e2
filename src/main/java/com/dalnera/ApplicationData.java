package com.dalnera;

/**
 * Application data used for Instagram API authentication via OAuth.
 */
public class ApplicationData {
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	public static final String CALLBACK_URL = "http://www.clipconverter.cc";
}
