/*
 * Stand-in for the player SDK core (not served by any registry): PlayerDomain, the address of the
 * content service the player belongs to. The stand-in contacts no service; it keeps the address.
 */
package com.velmenix.android;

public class PlayerDomain {

  private final String domain;

  public PlayerDomain(String domain) {
    this.domain = domain;
  }

  @Override
  public String toString() {
    return domain;
  }
}
