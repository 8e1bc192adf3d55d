package mp3.download.music.tube.date.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds (answers of the local server arrive there), at most 10 s. */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up quietly after 10 s. The caller's asserts then fail on the unmet state.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives the server thread time to post its answer before the next idle().
            Thread.sleep(20);
        }
    }
}
