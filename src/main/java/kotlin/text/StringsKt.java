package kotlin.text;

import java.util.List;

public final class StringsKt extends StringsKt___StringsKt {
    public static int O〇〇〇o(CharSequence sequence, char c, int index, boolean flag, int mask, Object extra) {
        return StringsKt__StringsKt.indexOf(sequence, c, index, flag);
    }

    public static int o8o0(CharSequence sequence, String s, int index, boolean flag, int mask, Object extra) {
        return StringsKt__StringsKt.indexOf(sequence, s, index, flag);
    }

    public static boolean 〇00oOOo(CharSequence sequence, CharSequence other, boolean flag, int mask, Object extra) {
        return StringsKt__StringsKt.contains(sequence, other, flag);
    }

    public static boolean 〇O(String s, String other, boolean flag, int mask, Object extra) {
        return StringsKt__StringsJVMKt.startsWith(s, other, flag);
    }

    public static boolean 〇Ooo(String s, String other, boolean flag, int mask, Object extra) {
        return StringsKt__StringsJVMKt.endsWith(s, other, flag);
    }

    public static List 〇o8OOoO0(CharSequence sequence, String[] strings, boolean flag, int number, int mask, Object extra) {
        return StringsKt__StringsKt.split(sequence, strings, flag, number);
    }

    public static String 〇oO(String s, String first, String second, boolean flag, int mask, Object extra) {
        return StringsKt__StringsJVMKt.replace(s, first, second, flag);
    }
}
