/*
 * Stand-in for the player SDK core (not served by any registry): PerformanceStatisticsSnapshot, the
 * watches' statistics as they stood when it was taken; getReport() gives them as a report, one line
 * each.
 */
package com.velmenix.android.performance;

import com.velmenix.android.performance.counting.PerformanceCountingStatistics;
import com.velmenix.android.performance.startend.PerformanceStartEndStatistics;

import java.util.ArrayList;
import java.util.List;

public final class PerformanceStatisticsSnapshot {
  private final List<String> lines = new ArrayList<>();

  PerformanceStatisticsSnapshot(List<PerformanceCountingStatistics> counting,
      List<PerformanceStartEndStatistics> startEnd) {
    for (PerformanceCountingStatistics statistics : counting) {
      lines.add(statistics.describe());
    }
    for (PerformanceStartEndStatistics statistics : startEnd) {
      lines.add(statistics.describe());
    }
  }

  /** The report: each watch's statistics on a line of its own. */
  public String getReport() {
    StringBuilder report = new StringBuilder();
    for (String line : lines) {
      report.append(line).append('\n');
    }
    return report.toString();
  }
}
