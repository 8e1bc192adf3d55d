package kotlin.text;

import java.util.List;

public final class StringsKt extends StringsKt___StringsKt {
    public static int O〇〇〇o(CharSequence sequence, char c, int index, boolean flag, int mask, Object extra) {
        return StringsKt__StringsKt.O〇〇〇o(sequence, c, index, flag, mask, extra);
    }

    public static int o8o0(CharSequence sequence, String s, int index, boolean flag, int mask, Object extra) {
        return StringsKt__StringsKt.o8o0(sequence, s, index, flag, mask, extra);
    }

    public static boolean 〇00oOOo(CharSequence sequence, CharSequence other, boolean flag, int mask, Object extra) {
        return StringsKt__StringsKt.〇00oOOo(sequence, other, flag, mask, extra);
    }

    public static boolean 〇O(String s, String other, boolean flag, int mask, Object extra) {
        return StringsKt__StringsJVMKt.〇O(s, other, flag, mask, extra);
    }

    public static boolean 〇Ooo(String s, String other, boolean flag, int mask, Object extra) {
        return StringsKt__StringsJVMKt.〇Ooo(s, other, flag, mask, extra);
    }

    public static List 〇o8OOoO0(CharSequence sequence, String[] strings, boolean flag, int number, int mask, Object extra) {
        return StringsKt__StringsKt.〇o8OOoO0(sequence, strings, flag, number, mask, extra);
    }

    public static String 〇oO(String s, String first, String second, boolean flag, int mask, Object extra) {
        return StringsKt__StringsJVMKt.〇oO(s, first, second, flag, mask, extra);
    }
}
