// Stand-in for Flurry's FlurryPerformance (analytics service, not rebuilt): the performance-metrics flags.
package com.flurry.android;

public final class FlurryPerformance {
    public static final int ALL = 3;
}
