package com.midanor.dtrouter;

public final class RouterMapping_Search {
	/**
	 * Registers the search activity under its simple class name, the key callers pass to Routers.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_SearchActivity = new ExtraTypes();
			aliName_SearchActivity.setTransfer(null);
			Routers.map("SearchActivity", com.midanor.dtsearch.activity.SearchActivity.class, null, aliName_SearchActivity);
		}
	}
}
