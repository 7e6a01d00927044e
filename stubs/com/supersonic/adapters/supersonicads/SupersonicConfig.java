// Stand-in for Supersonic offerwall (not rebuilt): the client-side-callbacks setting.
package com.supersonic.adapters.supersonicads;

public class SupersonicConfig {
	private static final SupersonicConfig INSTANCE = new SupersonicConfig();
	private boolean clientSide;
	private SupersonicConfig() {}
	public static SupersonicConfig getConfigObj() { return INSTANCE; }
	public void setClientSideCallbacks(boolean b) { clientSide = b; }
}
