package cn.veltanix.mobile.key.sdk.api;

/** Common base of the SDK's engines. */
public abstract class ApiBase {
}
