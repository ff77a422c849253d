/*
 * Stand-in for the player SDK core (not served by any registry): PerformanceMonitor, which observes a
 * player and hands each notification to the watches that want its name; takeStatisticsSnapshot()
 * takes a snapshot of their statistics.
 */
package com.velmenix.android.performance;

import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class PerformanceMonitor implements Observer {
  private final List<PerformanceEventWatchInterface> watches;

  PerformanceMonitor(VelmenixPlayer player, List<PerformanceEventWatchInterface> watches) {
    this.watches = new ArrayList<>(watches);
    player.addObserver(this);
  }

  @Override
  public void update(Observable observable, Object argument) {
    if (!(argument instanceof VelmenixNotification)) {
      return;
    }
    VelmenixNotification notification = (VelmenixNotification) argument;
    for (PerformanceEventWatchInterface watch : watches) {
      if (watch.getNotificationNames().contains(notification.getName())) {
        watch.onNotification(notification);
      }
    }
  }

  /** A snapshot of every watch's statistics. */
  public PerformanceStatisticsSnapshot takeStatisticsSnapshot() {
    PerformanceStatisticsSnapshotBuilder builder = new PerformanceStatisticsSnapshotBuilder();
    for (PerformanceEventWatchInterface watch : watches) {
      watch.addToSnapshot(builder);
    }
    return builder.build();
  }
}
