/*
 * Stand-in for the player SDK core (not served by any registry): PerformanceMonitorBuilder, which
 * makes a PerformanceMonitor over a player from its watches. buildStandardMonitor(player) makes
 * the standard monitor: counts of plays started and completed, seeks, errors and times the player
 * went to LOADING, and the times from LOADING to READY, from LOADING to PLAYING and from seek
 * start to seek end.
 */
package com.velmenix.android.performance;

import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.performance.counting.PerformanceEventWatchCounting;
import com.velmenix.android.performance.matcher.PerformanceNotificationNameMatcher;
import com.velmenix.android.performance.matcher.PerformanceNotificationNameStateMatcher;
import com.velmenix.android.performance.startend.PerformanceEventWatchStartEnd;

import java.util.ArrayList;
import java.util.List;

public final class PerformanceMonitorBuilder {
  private final VelmenixPlayer player;
  private final List<PerformanceEventWatchInterface> watches = new ArrayList<>();

  public PerformanceMonitorBuilder(VelmenixPlayer player) {
    this.player = player;
  }

  public PerformanceMonitorBuilder addEventWatch(PerformanceEventWatchInterface watch) {
    watches.add(watch);
    return this;
  }

  public PerformanceMonitor build() {
    return new PerformanceMonitor(player, watches);
  }

  /** The standard monitor over player. */
  public static PerformanceMonitor buildStandardMonitor(VelmenixPlayer player) {
    return new PerformanceMonitorBuilder(player)
        .addEventWatch(new PerformanceEventWatchCounting(
            new PerformanceNotificationNameMatcher(VelmenixPlayer.PLAY_STARTED_NOTIFICATION_NAME)))
        .addEventWatch(new PerformanceEventWatchCounting(
            new PerformanceNotificationNameMatcher(VelmenixPlayer.PLAY_COMPLETED_NOTIFICATION_NAME)))
        .addEventWatch(new PerformanceEventWatchCounting(
            new PerformanceNotificationNameMatcher(VelmenixPlayer.SEEK_COMPLETED_NOTIFICATION_NAME)))
        .addEventWatch(new PerformanceEventWatchCounting(
            new PerformanceNotificationNameMatcher(VelmenixPlayer.ERROR_NOTIFICATION_NAME)))
        .addEventWatch(new PerformanceEventWatchCounting(loading()))
        .addEventWatch(new PerformanceEventWatchStartEnd(loading(),
            state(VelmenixPlayer.State.READY)))
        .addEventWatch(new PerformanceEventWatchStartEnd(loading(),
            state(VelmenixPlayer.State.PLAYING)))
        .addEventWatch(new PerformanceEventWatchStartEnd(
            new PerformanceNotificationNameMatcher(VelmenixPlayer.SEEK_STARTED_NOTIFICATION_NAME),
            new PerformanceNotificationNameMatcher(VelmenixPlayer.SEEK_COMPLETED_NOTIFICATION_NAME)))
        .build();
  }

  private static PerformanceNotificationNameStateMatcher loading() {
    return state(VelmenixPlayer.State.LOADING);
  }

  private static PerformanceNotificationNameStateMatcher state(VelmenixPlayer.State state) {
    return new PerformanceNotificationNameStateMatcher(
        VelmenixPlayer.STATE_CHANGED_NOTIFICATION_NAME, state);
  }
}
