package mp3.download.music.tube.date;

import org.junit.Test;

import java.util.Arrays;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's own kotlin.text.StringsKt / kotlin.ranges.RangesKt facades delegate to the standard library. */
public class StdlibFacadeTest {

    @Test
    public void stringFacadeDelegates() {
        assertEquals(2, StringsKt.O〇〇〇o("a,b,c", 'b', 0, false, 0, null));
        assertEquals(2, StringsKt.o8o0("a,B,c", "b", 0, true, 0, null));
        assertTrue(StringsKt.〇00oOOo("Music", "SIC", true, 0, null));
        assertTrue(StringsKt.〇O("track.mp3", "track", false, 0, null));
        assertFalse(StringsKt.〇Ooo("track.mp3", ".wav", false, 0, null));
        assertEquals(Arrays.asList("a", "b", "c"), StringsKt.〇o8OOoO0("a,b,c", new String[]{","}, false, 0, 0, null));
        assertEquals("a-b-c", StringsKt.〇oO("a,b,c", ",", "-", false, 0, null));
    }

    @Test
    public void rangeFacadeDelegates() {
        assertEquals(5, RangesKt.O8〇oO8〇88(3, 5));
        assertEquals(10, RangesKt.〇O8(12, 0, 10));
        assertEquals(5, RangesKt.〇Ooo(7, 5));
        assertEquals(3, RangesKt.〇o0〇o0(3, 1).getFirst());
        assertEquals(4, RangesKt.〇oO(0, 5).getLast());
    }
}
