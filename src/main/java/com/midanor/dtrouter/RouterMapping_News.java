package com.midanor.dtrouter;

public final class RouterMapping_News {
	/**
	 * Registers the news activity under its simple class name, the key callers pass to Routers.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_NewsActivity = new ExtraTypes();
			aliName_NewsActivity.setTransfer(null);
			Routers.map("NewsActivity", com.midanor.dtnews.activity.NewsActivity.class, null, aliName_NewsActivity);
		}
	}
}
