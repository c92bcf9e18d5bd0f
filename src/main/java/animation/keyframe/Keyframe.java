/*
 * Describes one keyframe span: its values at start and end, the frames where it begins and ends,
 * and an optional interpolator. Frame positions are turned into fractions of the composition's
 * length only when first asked for, then cached in startProgress and endProgress, with
 * Float.MIN_VALUE meaning not yet computed. containsProgress compares an overall progress against
 * these cached fractions to tell whether the span is active. Without a composition, the span
 * counts as the full range 0 to 1.
 */
package animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import animation.AnimationComposition;

/**
 * 一个关键帧，包括一个起始时间和起始帧数值(可选)以及一个结束时间和结束帧数值(可选)，当然还有一个插值器
 */
public class Keyframe<T> {
  @Nullable
  public final AnimationComposition composition;

  /**
   * 该关键帧起始数值
   */
  @Nullable
  public final T startValue;
  /**
   * 该关键帧结束数值
   */
  @Nullable
  public T endValue;
  /**
   * 该关键帧的属性数值的插值器，如果为空，则表示不插值，直接变化
   */
  @Nullable
  public final Interpolator interpolator;

  /**
   * 该关键帧起始帧
   */
  public final float startFrame;

  /**
   * 该关键帧结束帧
   */
  @Nullable
  public Float endFrame;

  // 未设置时的标记值
  public float startValueFloat = -3.9876458E06F;
  public float endValueFloat = -3.9876458E06F;
  public int startValueInt = 784923401;
  public int endValueInt = 784923401;

  // 将关键帧起始帧线性映射到[0,1]中的浮点，未计算时为Float.MIN_VALUE
  public float startProgress = Float.MIN_VALUE;

  // 将关键帧结束帧线性映射到[0,1]中的浮点，未计算时为Float.MIN_VALUE
  public float endProgress = Float.MIN_VALUE;

  @Nullable
  public PointF startPoint = null;
  @Nullable
  public PointF endPoint = null;

  public Keyframe(AnimationComposition composition, @Nullable T startValue, @Nullable T endValue,
                  @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Builds a static keyframe with the same start and end value and no composition or interpolator,
   * so isHold() is true and the progress getters return 0 and 1, covering the whole animation.
   */
  public Keyframe(T value) {
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  /**
   * 获取该关键帧的起始帧在整个动画中占多少比例
   *
   * @return 起始帧的百分比(rawFrame / frameCnt)
   */
  public float getStartProgress() {
    if (composition == null) {  // 如果composition为null
      return 0f;                // 直接返回0
    }
    // 有针对这个的计算么？看上边startProgress默认为Flaot的最小正值，如果不是这个值的话说明计算过了
    if (startProgress == Float.MIN_VALUE) {
      // Offset from the composition's first frame over its length: with composition start 0, 100
      // frames and startFrame 25, this gives 0.25.
      startProgress = (startFrame - composition.startFrame) / composition.getDurationFrames();
    }
    return startProgress;
  }

  /**
   * 获取该关键帧的结束帧在整个动画中占多少比例
   *
   * @return 结束帧的百分比(rawFrame / frameCnt)
   */
  public float getEndProgress() {
    if (composition == null) {  // 如果composition为null
      return 1f;                // 直接返回1
    }
    // 有针对这个的计算么？看上边endProgress默认为Flaot的最小正值，如果不是这个值的话说明计算过了
    if (endProgress == Float.MIN_VALUE) {
      // An open-ended keyframe runs to the end of the animation.
      if (endFrame == null) {     // 没有设置
        endProgress = 1f;         // 默认值为1
      } else {
        float startProgress = getStartProgress();          // 获取起始帧在整个动画中的百分比(rawFrame / frameCnt)
        float frameCntProportion = endFrame - startFrame;  // 该关键帧的帧数
        // Continuing the example, endFrame 75 spans 50 frames, giving 0.5, and adding the start
        // fraction 0.25 gives 0.75.
        endProgress = frameCntProportion / composition.getDurationFrames();  // 该关键帧在整个动画中占的比例
        endProgress += startProgress;
      }
    }
    return endProgress;
  }

  /**
   * 检查该帧是否属于该关键帧。传入的这一帧不一定是整数值，可以在该关键帧的起点和终点之间的中间状态值
   *
   * @param progress 动画中的当前帧。必须在整个动画的范围内
   */
  public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
    // The range is half-open: with start 0.25 and end 0.75, progress 0.75 is not inside this span
    // and falls to the next one.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * 没有插值器时为保持帧
   */
  public boolean isHold() {
    return interpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
