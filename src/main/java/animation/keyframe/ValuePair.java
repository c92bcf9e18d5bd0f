/*
 * Mutable holder pairing two same-typed values, first and second.
 */
package animation.keyframe;

public class ValuePair<T> {
  public T first;
  public T second;
}
