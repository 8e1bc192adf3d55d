package kotlin.ranges;

public final class RangesKt extends RangesKt___RangesKt {
    public static int O8〇oO8〇88(int value, int limit) {
        return RangesKt___RangesKt.coerceAtLeast(value, limit);
    }

    public static int 〇O8(int value, int min, int max) {
        return RangesKt___RangesKt.coerceIn(value, min, max);
    }

    public static int 〇Ooo(int value, int limit) {
        return RangesKt___RangesKt.coerceAtMost(value, limit);
    }

    public static IntProgression 〇o0〇o0(int from, int to) {
        return RangesKt___RangesKt.downTo(from, to);
    }

    public static IntRange 〇oO(int from, int to) {
        return RangesKt___RangesKt.until(from, to);
    }
}
