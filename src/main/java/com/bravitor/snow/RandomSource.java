package com.bravitor.snow;

import java.util.Random;

/**
 * Random number generator.
 */
class RandomSource {

    private static final Random random = new Random();

    public float nextFloatBelow(float max) {
        return max * random.nextFloat();
    }

    /**
     * Argument order does not matter: (4, 2) draws from [2, 4) just like (2, 4).
     */
    public float nextFloatBetween(float min, float max) {
        float largest = Math.max(min, max);
        float smallest = Math.min(min, max);

        float delta = largest - smallest;
        return smallest + nextFloatBelow(delta);
    }

    /**
     * bound must be positive or Random throws; the result lies in [0, bound).
     */
    public int nextIntBelow(int bound) {
        return random.nextInt(bound);
    }

}
