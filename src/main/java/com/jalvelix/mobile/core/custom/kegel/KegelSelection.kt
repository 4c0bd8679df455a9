package com.jalvelix.mobile.core.custom.kegel

/**
 * The Kegel choice a KegelCallback receives; it holds nothing.
 */
class KegelSelection
