/*
 * Stand-in for the player SDK core (not served by any registry): Options, the player's settings, made
 * through Options.Builder: whether an item is loaded as soon as it is set (else on the first play),
 * and the connection and read timeouts in milliseconds (10000 each unless set) used for stream
 * requests.
 */
package com.velmenix.android.configuration;

public class Options {

  private final boolean preloadContent;
  private final int connectionTimeout;
  private final int readTimeout;

  private Options(boolean preloadContent, int connectionTimeout, int readTimeout) {
    this.preloadContent = preloadContent;
    this.connectionTimeout = connectionTimeout;
    this.readTimeout = readTimeout;
  }

  public boolean isPreloadContent() {
    return preloadContent;
  }

  public int getConnectionTimeout() {
    return connectionTimeout;
  }

  public int getReadTimeout() {
    return readTimeout;
  }

  public static class Builder {
    private boolean preloadContent = true;
    private int connectionTimeout = 10000;
    private int readTimeout = 10000;

    /** Whether an item is loaded as soon as it is set (true) or on the first play (false). */
    public Builder setPreloadContent(boolean preloadContent) {
      this.preloadContent = preloadContent;
      return this;
    }

    /** Connection timeout in milliseconds. */
    public Builder setConnectionTimeout(int connectionTimeout) {
      this.connectionTimeout = connectionTimeout;
      return this;
    }

    /** Read timeout in milliseconds. */
    public Builder setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
      return this;
    }

    /** Builds the options. */
    public Options build() {
      return new Options(preloadContent, connectionTimeout, readTimeout);
    }
  }
}
