package com.midanor.binder.click

/**
 * Marker for the click observers that adapters, binders and holders pass along.
 */
interface OnItemClickObserver
