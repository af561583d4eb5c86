/*
 * Passes three dtcomment activities to Routers.map, each under a route string equal to its simple
 * class name, with a null third argument and its own ExtraTypes whose transfer is null. None
 * declares typed extras, and no route has a colon segment.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Comment {
	public final static void map() {
		{
			ExtraTypes aliName_ServiceCommentActivity = new ExtraTypes();
			aliName_ServiceCommentActivity.setTransfer(null);
			Routers.map("ServiceCommentActivity", com.midanor.dtcomment.activity.ServiceCommentActivity.class, null, aliName_ServiceCommentActivity);
		}
		{
			ExtraTypes aliName_ServiceCommentListActivity = new ExtraTypes();
			aliName_ServiceCommentListActivity.setTransfer(null);
			Routers.map("ServiceCommentListActivity", com.midanor.dtcomment.activity.ServiceCommentListActivity.class, null, aliName_ServiceCommentListActivity);
		}
		{
			ExtraTypes aliName_ServiceRankActivity = new ExtraTypes();
			aliName_ServiceRankActivity.setTransfer(null);
			Routers.map("ServiceRankActivity", com.midanor.dtcomment.activity.ServiceRankActivity.class, null, aliName_ServiceRankActivity);
		}
	}
}
