/*
 * Passes one activity to Routers.map under its class name, with a null third argument and an
 * ExtraTypes whose transfer is null.
 */
package com.midanor.dtrouter;

public final class RouterMapping_DataSecretary {
	public final static void map() {
		{
			ExtraTypes aliName_DataSecretaryActivity = new ExtraTypes();
			aliName_DataSecretaryActivity.setTransfer(null);
			Routers.map("DataSecretaryActivity", com.midanor.dtdatasecretary.activity.DataSecretaryActivity.class, null, aliName_DataSecretaryActivity);
		}
	}
}
