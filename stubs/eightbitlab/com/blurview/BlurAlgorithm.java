/*
 * Stand-in for BlurView 1.6's eightbitlab.com.blurview.BlurAlgorithm: the type BlurView's
 * setBlurAlgorithm takes. The stand-in view blurs nothing, so it has no members.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
