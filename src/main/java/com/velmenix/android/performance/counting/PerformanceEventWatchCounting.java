/*
 * Counts how often notifications that satisfy one matcher arrive. The constructor derives
 * everything from the matcher: the single notification name to subscribe to, and the statistics
 * label taken from its describe text. Each matching notification adds one to the count.
 * addToSnapshot passes the same statistics object to the snapshot builder rather than a copy.
 */
package com.velmenix.android.performance.counting;

import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.performance.PerformanceEventWatchInterface;
import com.velmenix.android.performance.PerformanceStatisticsSnapshotBuilder;
import com.velmenix.android.performance.matcher.PerformanceEventMatcherInterface;

import java.util.Collections;
import java.util.Set;

/**
 * Watches number of occurrences of an event, matched by a
 * {@link com.velmenix.android.performance.matcher.PerformanceEventMatcherInterface} and adds to our count
 * data for that event.
 */
public final class PerformanceEventWatchCounting implements PerformanceEventWatchInterface {
  private final PerformanceEventMatcherInterface matcher;
  private final Set<String> watchedNames;
  private final PerformanceCountingStatistics statistics;

  public PerformanceEventWatchCounting(final PerformanceEventMatcherInterface matcher) {
    this.matcher = matcher;
    // Only the matcher's name is advertised. The matcher still rechecks the name, and any further
    // condition such as player state, when the notification arrives.
    this.watchedNames = Collections.unmodifiableSet(
            Collections.singleton(matcher.getName())
    );
    this.statistics = new PerformanceCountingStatistics(matcher.describe());
  }

  @Override
  public Set<String> getNotificationNames() {
    return watchedNames;
  }

  @Override
  public void onNotification(final VelmenixNotification notification) {
    if (matcher.matches(notification)) {
      statistics.addCount(1);
    }
  }

  @Override
  public void addToSnapshot(final PerformanceStatisticsSnapshotBuilder builder) {
    builder.addCountingStatistics(statistics);
  }
}
