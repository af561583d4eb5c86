/*
 * Supplies a fresh holder each time a banner page is created.
 */
package com.midanor.dtuniversalbanner.holder;

public interface BannerHolderCreator<Holder> {
    Holder createHolder();
}
