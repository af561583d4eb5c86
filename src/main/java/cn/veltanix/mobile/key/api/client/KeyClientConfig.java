/*
 * Holds the key client's base URL; the setter returns this, so calls can be chained.
 */
package cn.veltanix.mobile.key.api.client;

public class KeyClientConfig {
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public KeyClientConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }
}
