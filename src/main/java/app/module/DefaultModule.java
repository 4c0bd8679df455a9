/*
 * Supplies the default random source as a new ThreadLocalRandomSource, created on each call.
 */
package app.module;

import org.koin.mp.KoinPlatformTools;

import random.RandomSource;

import threadrandom.ThreadLocalRandomSource;

public class DefaultModule extends KoinPlatformTools {
    @Override
    public RandomSource defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
