/*
 * Carries four mutable float edges, top, left, right and bottom, on top of y4.f_2 and Cloneable.
 */
package app.bottombar;

public class BottomBarState extends y4.f_2 implements Cloneable {

  public float top;
  public float left;
  public float right;
  public float bottom;

}
