package com.parse;

// Parse.destroy() is package-private; Robolectric keeps one class loader, so each test ends with it
public class parseReset {
	public static void destroy(){
		Parse.destroy();
	}
}
