/*
 * Stand-in for the player SDK core (not served by any registry): PerformanceStatisticsSnapshotBuilder,
 * which gathers the watches' statistics into a PerformanceStatisticsSnapshot.
 */
package com.velmenix.android.performance;

import com.velmenix.android.performance.counting.PerformanceCountingStatistics;
import com.velmenix.android.performance.startend.PerformanceStartEndStatistics;

import java.util.ArrayList;
import java.util.List;

public final class PerformanceStatisticsSnapshotBuilder {
  private final List<PerformanceCountingStatistics> counting = new ArrayList<>();
  private final List<PerformanceStartEndStatistics> startEnd = new ArrayList<>();

  public PerformanceStatisticsSnapshotBuilder addCountingStatistics(
      PerformanceCountingStatistics statistics) {
    counting.add(statistics);
    return this;
  }

  public PerformanceStatisticsSnapshotBuilder addStartEndStatistics(
      PerformanceStartEndStatistics statistics) {
    startEnd.add(statistics);
    return this;
  }

  public PerformanceStatisticsSnapshot build() {
    return new PerformanceStatisticsSnapshot(counting, startEnd);
  }
}
