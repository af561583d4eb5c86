package com.midanor.dtrouter;

public final class RouterMapping_CityLocation {
	/**
	 * Registers the city choice screen under its @Router value.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_SelectCityActivity = new ExtraTypes();
			aliName_SelectCityActivity.setTransfer(null);
			Routers.map("SelectCityActivity", com.midanor.dtcitylocation.activity.SelectCityActivity.class, null, aliName_SelectCityActivity);
		}
	}
}
