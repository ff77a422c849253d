/*
 * Contract for deciding whether a notification counts as a watched event, with a name used for
 * subscription and a describe text used as a label.
 */
package com.velmenix.android.performance.matcher;

import com.velmenix.android.VelmenixNotification;

public interface PerformanceEventMatcherInterface {
  public String getName();
  public boolean matches(final VelmenixNotification notification);
  public String describe();
}
