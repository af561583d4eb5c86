package com.midanor.dtrouter;

public final class RouterMapping_Search {
	/**
	 * Registers the search activities under their simple class names, the key callers pass to Routers.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_SearchActivity = new ExtraTypes();
			aliName_SearchActivity.setTransfer(null);
			Routers.map("SearchActivity", com.midanor.dtsearch.activity.SearchActivity.class, null, aliName_SearchActivity);
		}
		{
			ExtraTypes aliName_SearchVoiceActivity = new ExtraTypes();
			aliName_SearchVoiceActivity.setTransfer(null);
			Routers.map("SearchVoiceActivity", com.midanor.dtsearch.activity.SearchVoiceActivity.class, null, aliName_SearchVoiceActivity);
		}
	}
}
