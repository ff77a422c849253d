/*
 * Holds one selectable icon: a name, a normal drawable id, an optional selected drawable id, and a
 * mutable selected flag that starts false.
 */
package com.sydador.android.presentation.view.model;

public class SearchIcon {
  private String iconName;
  private int iconDrawable;
  private int iconSelectedDrawable;
  private boolean selected = false;

  public SearchIcon() {
  }

  /**
   * The selected drawable id stays 0 here, as it does with the no-argument constructor.
   */
  public SearchIcon(String name, int drawableId) {
    iconName = name;
    iconDrawable = drawableId;

  }

  public SearchIcon(String name, int drawableId, int iconSelectedDrawable) {
    iconName = name;
    iconDrawable = drawableId;
    this.iconSelectedDrawable = iconSelectedDrawable;
  }

  public String getIconName() {
    return iconName;
  }

  public int getIconDrawable() {
    return iconDrawable;
  }
  
  public int getIconSelectedDrawable() {
    return iconSelectedDrawable;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
