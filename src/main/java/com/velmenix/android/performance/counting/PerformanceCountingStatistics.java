/*
 * Keeps a named running count of events and renders it as text for logs and snapshots. Counts
 * change only through addCount, which checks the delta in debug mode before adding it.
 */
package com.velmenix.android.performance.counting;

import com.velmenix.android.util.DebugMode;

public class PerformanceCountingStatistics {
  private static final String logTag = PerformanceCountingStatistics.class.getSimpleName();

  private final String name;
  /**
   * Starts at 0 and is changed only by addCount.
   */
  private int count;

  public PerformanceCountingStatistics(final String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return describe();
  }

  public String describe() {
    return "[" +
            getClass().getSimpleName() +
            " " +
            getName() +
            " count:" + count;
  }

  public void addCount(int delta) {
    DebugMode.assertCondition(delta >= 0, logTag, "expected count >= 0, got " + delta);
    count += delta;
  }
}
