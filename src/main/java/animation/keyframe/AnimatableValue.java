/*
 * Holds a fixed property value and records the start and end values of the keyframe span being
 * evaluated.
 */
package animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AnimatableValue<T> {
  public final ValuePair<T> pair = new ValuePair<>();
  @Nullable
  public T value = null;

  public AnimatableValue(@Nullable T value) {
    this.value = value;
  }

  /**
   * 记录起始帧和结束帧的属性值，并返回当前保存的值
   */
  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T calculateValue(
      float startFrame,
      float endFrame,
      T startValue,
      T endValue,
      float progress,
      float linearCurrentKeyframeProgress,
      float overallProgress) {
    // Each call overwrites the shared pair; the stored value is returned unchanged.
    pair.first = startValue;
    pair.second = endValue;
    return value;
  }
}
