/*
 * Immutable settings for building DASH renderers: user agent, manifest URL, optional Widevine
 * license server URL, connection and read timeouts, and optional offline content. Instances come
 * only from the nested Builder, since the constructor is private.
 */
package com.velmenix.android.player.exoplayer;

class DashRendererOptions {
  private final String userAgent;
  private final String url;
  private final String drmServerUrl;
  private final int connectionTimeout;
  private final int readTimeout;
  private final OfflineInfo offlineInfo;

  private DashRendererOptions( String userAgent, String url,
                       String drmServerUrl, int connectionTimeout, int readTimeout,
                       OfflineInfo offlineInfo) {
    this.userAgent = userAgent;
    this.url = url;
    this.drmServerUrl = drmServerUrl;
    this.connectionTimeout = connectionTimeout;
    this.readTimeout = readTimeout;
    this.offlineInfo = offlineInfo;
  }

  public String getUserAgent() {
    return userAgent;
  }
  public String getUrl() { return url; }
  public String getDrmServerUrl() { return drmServerUrl; }
  public int getConnectionTimeout() { return connectionTimeout; }
  public int getReadTimeout() { return readTimeout; }
  public OfflineInfo getOfflineInfo() { return offlineInfo; }

  /**
   * Setters return the builder itself, so calls can be chained. build copies the current values
   * into a new options object, so one builder can produce several instances. Both timeouts default
   * to 10000 ms, while the strings and offlineInfo default to null. build does no checking, so an
   * unset URL arrives as null.
   */
  public static class Builder {
    private String userAgent;
    private String url;
    private String drmServerUrl;
    private int connectionTimeout;
    private int readTimeout;
    private OfflineInfo offlineInfo;

    public Builder() {
      this.connectionTimeout = 10000;
      this.readTimeout = 10000;
    }

    public Builder setUserAgent(String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setDrmServerUrl(String drmServerUrl) {
      this.drmServerUrl = drmServerUrl;
      return this;
    }

    /**
     * Value in milliseconds; DashRendererBuilder passes it, together with the read timeout, to the
     * Widevine license callback.
     */
    public Builder setConnectionTimeout(int timeoutMillis) {
      this.connectionTimeout = timeoutMillis;
      return this;
    }

    public Builder setReadTimeout(int timeoutMillis) {
      this.readTimeout = timeoutMillis;
      return this;
    }

    public Builder setOfflineInfo(OfflineInfo offlineInfo) {
      this.offlineInfo = offlineInfo;
      return this;
    }

    public DashRendererOptions build() {
      return new DashRendererOptions(userAgent, url, drmServerUrl,
          connectionTimeout, readTimeout, offlineInfo);
    }
  }
}
