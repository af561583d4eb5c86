package com.midanor.dtrouter;

public final class RouterMapping_Auth {
	/**
	 * Registers the two dtauth activities from their @Router values; the :isAuth path segment
	 * reaches the activity as a boolean extra.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_AuthActivity = new ExtraTypes();
			aliName_AuthActivity.setTransfer(null);
			aliName_AuthActivity.setBooleanExtra("isAuth".split(","));
			Routers.map("AuthActivity/:isAuth", com.midanor.dtauth.activity.AuthActivity.class, null, aliName_AuthActivity);
		}
		{
			ExtraTypes aliName_GongAnBuAuthActivity = new ExtraTypes();
			aliName_GongAnBuAuthActivity.setTransfer(null);
			aliName_GongAnBuAuthActivity.setBooleanExtra("isAuth".split(","));
			Routers.map("GongAnBuAuthActivity/:isAuth", com.midanor.dtauth.activity.GongAnBuAuthActivity.class, null, aliName_GongAnBuAuthActivity);
		}
	}
}
