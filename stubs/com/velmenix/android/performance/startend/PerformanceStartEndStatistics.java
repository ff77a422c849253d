/*
 * Stand-in for the player SDK core (not served by any registry): PerformanceStartEndStatistics, the
 * start-to-end intervals measured for one watch, in milliseconds: count, total, average, min, max.
 */
package com.velmenix.android.performance.startend;

public class PerformanceStartEndStatistics {
  private final String name;
  private int count;
  private long totalMillis;
  private long minMillis;
  private long maxMillis;

  public PerformanceStartEndStatistics(final String name) {
    this.name = name;
  }

  public void addMeasurement(long deltaMillis) {
    if (count == 0 || deltaMillis < minMillis) {
      minMillis = deltaMillis;
    }
    if (count == 0 || deltaMillis > maxMillis) {
      maxMillis = deltaMillis;
    }
    count++;
    totalMillis += deltaMillis;
  }

  public String describe() {
    return "[" + getClass().getSimpleName() + " " + name
        + " count:" + count
        + " total:" + totalMillis
        + " average:" + (count > 0 ? totalMillis / count : 0)
        + " min:" + minMillis
        + " max:" + maxMillis + "]";
  }
}
