/*
 * Stand-in for the player SDK core (not served by any registry): VelmenixNotification, what the
 * player hands its observers: a name (the VelmenixPlayer *_NOTIFICATION_NAME constants) and data
 * (for stateChanged a Map with "oldState" and "newState").
 */
package com.velmenix.android;

public class VelmenixNotification {

  private final String name;
  private final Object data;

  public VelmenixNotification(String name, Object data) {
    this.name = name;
    this.data = data;
  }

  public String getName() {
    return name;
  }

  public Object getData() {
    return data;
  }

  /**
   * The name of the notification an observer was handed, or "" when the argument is not a
   * notification (for example the null an observer passes when it refreshes itself).
   */
  public static String getNameOf(Object argument) {
    if (argument instanceof VelmenixNotification) {
      return ((VelmenixNotification) argument).getName();
    }
    return "";
  }

  @Override
  public String toString() {
    return "VelmenixNotification[" + name + ", " + data + "]";
  }
}
