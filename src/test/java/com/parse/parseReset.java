package com.parse;

import java.util.concurrent.ThreadPoolExecutor;

// Parse.destroy() is package-private; Robolectric keeps one class loader, so each test ends with it
public class parseReset {
	public static void destroy(){
		Parse.destroy();
		ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
	}

	// the backend is out of reach: each request fails at once, with no waits between its retries
	public static void offline() throws java.net.MalformedURLException{
		ParseRESTCommand.server = new java.net.URL("http://127.0.0.1:9/parse/");
		ParseRequest.setDefaultInitialRetryDelay(0);
	}

	// a request is still on its way: its callback would land in the next test, after destroy()
	public static boolean busy(){
		ThreadPoolExecutor net = (ThreadPoolExecutor) ParseRequest.NETWORK_EXECUTOR;
		return net.getActiveCount() > 0 || !net.getQueue().isEmpty();
	}
}
