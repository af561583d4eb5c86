/*
 * Passes the single BridgeActivity route to Routers.map, with no colon arguments and an ExtraTypes
 * whose transfer is null.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Hybrid {
	public final static void map() {
		{
			ExtraTypes aliName_BridgeActivity = new ExtraTypes();
			aliName_BridgeActivity.setTransfer(null);
			Routers.map("BridgeActivity", com.midanor.dthybrid.BridgeActivity.class, null, aliName_BridgeActivity);
		}
	}
}
