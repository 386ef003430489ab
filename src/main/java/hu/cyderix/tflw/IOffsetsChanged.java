/*
 * Contract for receiving scroll offsets as fractions, steps and pixels, and for supplying an
 * AndEngine Engine.
 */
package hu.cyderix.tflw;

import org.anddev.andengine.engine.Engine;

public interface IOffsetsChanged {
        public void offsetsChanged(float xOffset, float yOffset,
                        float xOffsetStep, float yOffsetStep, int xPixels,
                        int yPixels);

        public Engine onLoadEngine();
        }
