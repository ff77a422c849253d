package com.velmenix.android.performance.startend;

import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.performance.PerformanceEventWatchInterface;
import com.velmenix.android.performance.PerformanceStatisticsSnapshotBuilder;
import com.velmenix.android.performance.matcher.PerformanceEventMatcherInterface;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Watches start-to-end time on event series, matched by
 * {@link com.velmenix.android.performance.matcher.PerformanceEventMatcherInterface} and adds entries to our
 * data for the start-to-end interval measured for that event.
 */
public final class PerformanceEventWatchStartEnd implements PerformanceEventWatchInterface {
  private final PerformanceEventMatcherInterface startMatcher;
  private final PerformanceEventMatcherInterface endMatcher;
  private final Set<String> watchedNames;
  private final PerformanceStartEndStatistics statistics;

  /**
   * Start of the open interval in milliseconds, or null when no interval is open.
   */
  private Long startTime;

  public PerformanceEventWatchStartEnd(
          final PerformanceEventMatcherInterface start,
          final PerformanceEventMatcherInterface end) {
    startMatcher = start;
    endMatcher = end;
    statistics = new PerformanceStartEndStatistics(String.format(
            "%s-to-%s",
            start.describe(),
            end.describe()));

    // Held in a set, so a shared start and end name is watched once.
    final Set<String> names = new HashSet<>();
    names.add(start.getName());
    names.add(end.getName());
    watchedNames = Collections.unmodifiableSet(names);
  }

  @Override
  public String toString() {
    return "[" +
            getClass().getSimpleName() +
            " start:" +
            startMatcher.toString() +
            " end:" +
            endMatcher.toString();
  }

  @Override
  public Set<String> getNotificationNames() {
    return watchedNames;
  }

  /**
   * Ends measurement of our event if we see the {@link #endMatcher} first. If we see the
   * {@link #startMatcher} then that just starts the current start time.
   *
   * @param notification Velmenix notification to process.
   */
  @Override
  public void onNotification(final VelmenixNotification notification) {
    // End is checked before start, so a notification matching both closes the running interval and
    // then opens a new one, measuring back-to-back intervals.
    if (endMatcher.matches(notification)) {
      endInterval();
    }
    if (startMatcher.matches(notification)) {
      startInterval();
    }
  }

  private void endInterval() {
    // An end with no open interval is ignored, so repeated ends after one measurement add nothing.
    if (startTime != null) {
      final long now = System.currentTimeMillis();
      // Wall-clock difference: a start at 1000 and an end at 1250 records 250 ms.
      final long delta = now - startTime;

      statistics.addMeasurement(delta);
      startTime = null;
    }
  }

  private void startInterval() {
    // A second start before an end replaces the earlier start time, so only the latest start is
    // measured.
    startTime = System.currentTimeMillis();
  }

  @Override
  public void addToSnapshot(final PerformanceStatisticsSnapshotBuilder builder) {
    builder.addStartEndStatistics(statistics);
  }
}
