/*
 * Matches notifications whose name equals the configured name and whose data map holds the
 * configured player state under "newState". Both parts must hold for a match.
 */
package com.velmenix.android.performance.matcher;

import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;

import java.util.Map;

/**
 * Match the event name and the new player state carried in the event data.
 */
public final class PerformanceNotificationNameStateMatcher implements
        PerformanceEventMatcherInterface {
  private final String name;
  private final VelmenixPlayer.State state;

  public PerformanceNotificationNameStateMatcher(final String name, final VelmenixPlayer.State state) {
    this.name = name;
    this.state = state;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean matches(final VelmenixNotification notification) {
    boolean nameMatch = false;
    boolean stateMatch = false;

    if (notification != null) {
      if (notification.getName() != null &&
              name != null) {
        nameMatch = notification.getName().equals(name);
      }
      // Data that is not a Map, or a map without "newState", leaves stateMatch false, so the whole
      // match fails even when the name agrees. For example, a correctly named notification with
      // null data returns false.
      if ((notification.getData() instanceof Map)) {
        @SuppressWarnings("unchecked")
        final Map<String, Object> data = (Map<String, Object>) notification.getData();
        // The value under "newState" is cast straight to VelmenixPlayer.State, so it must be that
        // type or null.
        final VelmenixPlayer.State stateFromData = (VelmenixPlayer.State) data.get("newState");

        // A matcher built with a null state never matches.
        if (stateFromData != null &&
                state != null) {
          stateMatch = stateFromData.equals(state);
        }
      }
    }

    return nameMatch && stateMatch;
  }

  @Override
  public String describe() {
    return "[" +
            getClass().getSimpleName() +
            " name:" +
            name +
            " state:" +
            state  +
            "]";
  }
}
