package animation;

/**
 * The frame range of a whole animation, against which each Keyframe computes its progress.
 */
public class AnimationComposition {
    public float startFrame;
    public float endFrame;

    public AnimationComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
