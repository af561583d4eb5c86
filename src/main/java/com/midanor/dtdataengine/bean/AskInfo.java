package com.midanor.dtdataengine.bean;

/**
 * Server reply envelope; data is not read beyond the null check.
 */
public class AskInfo extends CommonInfo {
}
