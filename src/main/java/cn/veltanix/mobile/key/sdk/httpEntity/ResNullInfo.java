/*
 * Declares no fields, so any JSON object maps onto it with nothing kept.
 */
package cn.veltanix.mobile.key.sdk.httpEntity;

public class ResNullInfo {
}
