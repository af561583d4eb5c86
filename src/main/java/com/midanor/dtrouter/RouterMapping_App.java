/*
 * Passes three activities of the main app module to Routers.map. Each is keyed by its bare class
 * name with no colon argument segment, with a null third argument and a fresh ExtraTypes whose
 * transfer is null; no typed extras are declared.
 */
package com.midanor.dtrouter;

public final class RouterMapping_App {
	public final static void map() {
		{
			ExtraTypes aliName_AboutUsActivity = new ExtraTypes();
			aliName_AboutUsActivity.setTransfer(null);
			Routers.map("AboutUsActivity", com.midanor.sygovernment.activity.AboutUsActivity.class, null, aliName_AboutUsActivity);
		}
		{
			ExtraTypes aliName_DepartmentDetailsActivity = new ExtraTypes();
			aliName_DepartmentDetailsActivity.setTransfer(null);
			Routers.map("DepartmentDetailsActivity", com.midanor.sygovernment.activity.DepartmentDetailsActivity.class, null, aliName_DepartmentDetailsActivity);
		}
		{
			ExtraTypes aliName_MainActivity = new ExtraTypes();
			aliName_MainActivity.setTransfer(null);
			Routers.map("MainActivity", com.midanor.sygovernment.activity.MainActivity.class, null, aliName_MainActivity);
		}
	}
}
