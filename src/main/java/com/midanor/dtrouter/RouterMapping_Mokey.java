/*
 * Passes five dtmokey activities to Routers.map, each with a null third argument and a fresh
 * ExtraTypes whose transfer is null and which declares no typed extras. The route strings equal
 * the simple class names except in one block.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Mokey {
	public final static void map() {
		{
			// Only the string passed to Routers.map names the route, not the variable.
			ExtraTypes aliName_LegalMokey = new ExtraTypes();
			aliName_LegalMokey.setTransfer(null);
			Routers.map("LegalMokeyActivity", com.midanor.dtmokey.activity.LegalMokeyActivity.class, null, aliName_LegalMokey);
		}
		{
			ExtraTypes aliName_LegalMokeySignManageActivity = new ExtraTypes();
			aliName_LegalMokeySignManageActivity.setTransfer(null);
			Routers.map("LegalMokeySignManageActivity", com.midanor.dtmokey.activity.LegalMokeySignManageActivity.class, null, aliName_LegalMokeySignManageActivity);
		}
		{
			ExtraTypes aliName_MokeyActivity = new ExtraTypes();
			aliName_MokeyActivity.setTransfer(null);
			Routers.map("MokeyActivity", com.midanor.dtmokey.activity.MokeyActivity.class, null, aliName_MokeyActivity);
		}
		{
			ExtraTypes aliName_MokeyAuthGuideActivityV2 = new ExtraTypes();
			aliName_MokeyAuthGuideActivityV2.setTransfer(null);
			// The route string drops the class's V2 suffix, so MokeyAuthGuideActivity is paired
			// with MokeyAuthGuideActivityV2.
			Routers.map("MokeyAuthGuideActivity", com.midanor.dtmokey.activity.MokeyAuthGuideActivityV2.class, null, aliName_MokeyAuthGuideActivityV2);
		}
		{
			ExtraTypes aliName_MokeySignManage = new ExtraTypes();
			aliName_MokeySignManage.setTransfer(null);
			Routers.map("MokeySignManageActivity", com.midanor.dtmokey.activity.MokeySignManageActivity.class, null, aliName_MokeySignManage);
		}
	}
}
