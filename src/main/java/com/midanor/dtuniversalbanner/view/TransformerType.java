/*
 * Chooses the banner pager's page transformer: default sideways or vertical.
 */
package com.midanor.dtuniversalbanner.view;

public enum TransformerType {DEFAULT, VERTICAL}
