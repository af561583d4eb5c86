/*
 * Callback for a click on a banner page, given its position.
 */
package com.midanor.dtuniversalbanner.listener;

public interface OnBannerItemClickListener {
    void onBannerItemClickListener(int position);
}
