/*
 * Passes eight dtuser activities to Routers.map, one brace-scoped block each. Every route string
 * is the activity's simple class name with no colon argument segment, and the third argument is
 * null. Each entry gets its own ExtraTypes with transfer set to null and no typed extras declared.
 */
package com.midanor.dtrouter;

public final class RouterMapping_User {
	public final static void map() {
		{
			ExtraTypes aliName_AliPersonAuthGuideActivity = new ExtraTypes();
			// The same setTransfer(null) call appears in every block of this file; the entries
			// differ only in route string and activity class.
			aliName_AliPersonAuthGuideActivity.setTransfer(null);
			Routers.map("AliPersonAuthGuideActivity", com.midanor.dtuser.activity.AliPersonAuthGuideActivity.class, null, aliName_AliPersonAuthGuideActivity);
		}
		{
			ExtraTypes aliName_AuthIdentityActivity = new ExtraTypes();
			aliName_AuthIdentityActivity.setTransfer(null);
			Routers.map("AuthIdentityActivity", com.midanor.dtuser.activity.AuthIdentityActivity.class, null, aliName_AuthIdentityActivity);
		}
		{
			ExtraTypes aliName_LegalAuthIdentityActivity = new ExtraTypes();
			aliName_LegalAuthIdentityActivity.setTransfer(null);
			Routers.map("LegalAuthIdentityActivity", com.midanor.dtuser.activity.LegalAuthIdentityActivity.class, null, aliName_LegalAuthIdentityActivity);
		}
		{
			ExtraTypes aliName_LegalPersonInfoActivity = new ExtraTypes();
			aliName_LegalPersonInfoActivity.setTransfer(null);
			Routers.map("LegalPersonInfoActivity", com.midanor.dtuser.activity.LegalPersonInfoActivity.class, null, aliName_LegalPersonInfoActivity);
		}
		{
			ExtraTypes aliName_LoginActivity = new ExtraTypes();
			aliName_LoginActivity.setTransfer(null);
			Routers.map("LoginActivity", com.midanor.dtuser.activity.LoginActivity.class, null, aliName_LoginActivity);
		}
		{
			ExtraTypes aliName_PersonInfoActivity = new ExtraTypes();
			aliName_PersonInfoActivity.setTransfer(null);
			Routers.map("PersonInfoActivity", com.midanor.dtuser.activity.PersonInfoActivity.class, null, aliName_PersonInfoActivity);
		}
		{
			ExtraTypes aliName_RecordStoreActivity = new ExtraTypes();
			aliName_RecordStoreActivity.setTransfer(null);
			Routers.map("RecordStoreActivity", com.midanor.dtuser.activity.RecordStoreActivity.class, null, aliName_RecordStoreActivity);
		}
		{
			ExtraTypes aliName_SkipNameAuthActivity = new ExtraTypes();
			aliName_SkipNameAuthActivity.setTransfer(null);
			// To add a path argument to a route like this, append a colon segment to the string
			// and declare its type on the ExtraTypes, as the auth mapping does for :isAuth with
			// setBooleanExtra.
			Routers.map("SkipNameAuthActivity", com.midanor.dtuser.activity.SkipNameAuthActivity.class, null, aliName_SkipNameAuthActivity);
		}
	}
}
