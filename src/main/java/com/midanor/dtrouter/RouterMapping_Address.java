/*
 * Registers one route with no method invoker, no parameter renaming and no boolean extras, so URL
 * values reach the activity under their own names.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Address {
	/**
	 * Registers the receiving-address screen under its @Router value.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_ReceivingAddressActivity = new ExtraTypes();
			aliName_ReceivingAddressActivity.setTransfer(null);
			Routers.map("ReceivingAddressActivity", com.midanor.dtaddress.activity.ReceivingAddressActivity.class, null, aliName_ReceivingAddressActivity);
		}
	}
}
