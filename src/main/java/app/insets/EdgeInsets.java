/*
 * Holds four integer edge offsets as an immutable value with field-by-field equality and hashing,
 * and converts them to the platform Insets type on demand.
 */
package app.insets;

import android.graphics.Insets;

/**
 * Immutable left/top/right/bottom insets, convertible to platform
 * [Insets].
 */
public final class EdgeInsets {
  public static final EdgeInsets ZERO = new EdgeInsets(0, 0, 0, 0);
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public EdgeInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * All-zero input returns the shared ZERO instance rather than a new object; any other input
   * allocates, so instances should be compared with equals, not ==.
   */
  public static EdgeInsets of(int left, int top, int right, int bottom) {
    if (left == 0 && top == 0 && right == 0 && bottom == 0) {
      return ZERO;
    }
    return new EdgeInsets(left, top, right, bottom);
  }

  public final Insets toPlatformInsets() {
    return Insets.of(left, top, right, bottom);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;
    EdgeInsets p = (EdgeInsets) other;
    if (bottom != p.bottom) return false;
    if (left != p.left) return false;
    if (right != p.right) return false;
    return top == p.top;
  }

  @Override
  public final int hashCode() {
    // Base-31 polynomial over left, top, right and bottom, with int overflow wrapping; for (1, 2,
    // 3, 4) it gives ((1*31+2)*31+3)*31+4 = 31810.
    return ((left * 31 + top) * 31 + right) * 31 + bottom;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Insets{left=");
    sb.append(left);
    sb.append(", top=");
    sb.append(top);
    sb.append(", right=");
    sb.append(right);
    sb.append(", bottom=");
    return sb.append(bottom).append('}').toString();
  }
}
