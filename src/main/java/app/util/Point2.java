/*
 * Holds a pair of double coordinates and prints them as (x, y), for example (1.5, 2.0).
 */
package app.util;

import androidx.annotation.NonNull;

public class Point2 {
    public double x = 0;
    public double y = 0;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @NonNull
    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
