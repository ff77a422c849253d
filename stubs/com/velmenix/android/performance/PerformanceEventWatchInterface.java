/*
 * Stand-in for the player SDK core (not served by any registry): PerformanceEventWatchInterface, a
 * watch over player notifications: the names it wants, what it does with each, and how it adds
 * its statistics to a snapshot.
 */
package com.velmenix.android.performance;

import com.velmenix.android.VelmenixNotification;

import java.util.Set;

public interface PerformanceEventWatchInterface {
  Set<String> getNotificationNames();

  void onNotification(VelmenixNotification notification);

  void addToSnapshot(PerformanceStatisticsSnapshotBuilder builder);
}
