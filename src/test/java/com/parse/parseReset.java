package com.parse;

import java.util.concurrent.ThreadPoolExecutor;

// Parse.destroy() is package-private; Robolectric keeps one class loader, so each test ends with it
public class parseReset {
	public static void destroy(){
		Parse.destroy();
	}

	// a request is still on its way: its callback would land in the next test, after destroy()
	public static boolean busy(){
		ThreadPoolExecutor net = (ThreadPoolExecutor) ParseRequest.NETWORK_EXECUTOR;
		return net.getActiveCount() > 0 || !net.getQueue().isEmpty();
	}
}
