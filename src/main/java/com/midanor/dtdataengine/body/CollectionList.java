package com.midanor.dtdataengine.body;

/**
 * Empty JSON body: the collection list is chosen by the token query parameter alone.
 */
public class CollectionList {
}
