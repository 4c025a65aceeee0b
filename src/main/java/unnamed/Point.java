/*
 * Mutable pair of integer x and y coordinates, defaulting to 0, 0.
 */
package unnamed;

public final class Point {
   public int x;
   public int y;

   public Point() {
   }

   public Point(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
