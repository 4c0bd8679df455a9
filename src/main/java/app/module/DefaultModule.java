package app.module;

import platform.PlatformSupport;

import random.RandomSource;

import threadrandom.ThreadLocalRandomSource;

public class DefaultModule extends PlatformSupport {
    @Override
    public RandomSource defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
