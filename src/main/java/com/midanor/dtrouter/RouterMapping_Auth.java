package com.midanor.dtrouter;

public final class RouterMapping_Auth {
	/**
	 * Registers no routes, so calling it has no effect.
	 */
	public final static void map() {
	}
}
