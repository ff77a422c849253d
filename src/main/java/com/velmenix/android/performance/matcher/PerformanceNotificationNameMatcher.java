/*
 * Matches notifications by exact, case-sensitive name only, ignoring their data.
 */
package com.velmenix.android.performance.matcher;

import com.velmenix.android.VelmenixNotification;

/**
 * Match only an event name, not the value.
 */
public final class PerformanceNotificationNameMatcher implements
        PerformanceEventMatcherInterface {
  private final String name;

  public PerformanceNotificationNameMatcher(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean matches(final VelmenixNotification notification) {
    // Any null (the notification, its name, or the configured name) yields false, so a matcher
    // built with a null name never matches anything.
    return notification != null &&
            notification.getName() != null &&
            name != null &&
            notification.getName().equals(name);
  }

  @Override
  public String describe() {
    return "[" +
            getClass().getSimpleName() +
            " name:" + name +
            "]";
  }
}
