/*
 * Registers two routes, the feedback form and the feedback list, each keyed by its activity's
 * simple name. Neither has a method invoker, parameter renaming or boolean extras.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Feedback {
	/**
	 * Registers the feedback screens under their @Router values.
	 */
	public final static void map() {
		{
			ExtraTypes aliName_AddFeedbackActivity = new ExtraTypes();
			aliName_AddFeedbackActivity.setTransfer(null);
			Routers.map("AddFeedbackActivity", com.midanor.dtfeedback.activity.AddFeedbackActivity.class, null, aliName_AddFeedbackActivity);
		}
		{
			ExtraTypes aliName_FeedbackListActivity = new ExtraTypes();
			aliName_FeedbackListActivity.setTransfer(null);
			Routers.map("FeedbackListActivity", com.midanor.dtfeedback.activity.FeedbackListActivity.class, null, aliName_FeedbackListActivity);
		}
	}
}
