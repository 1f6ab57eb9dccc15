/*
 * Drives the Feedback form through its email field, message field and send button. One test runs
 * the backend and expects the message field to clear at once, a success toast to appear, and one
 * tab-separated line to be stored. The other expects a distinct toast for each case: empty email,
 * empty message, a whitespace-only message the service refuses, and a send with no backend
 * running.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Feedback feedback;

    @Before
    public void openFeedback() {
        // Deleting the file first lets each test tell whether this run stored anything.
        BackendServer.FEEDBACK.delete();
        feedback = Robolectric.buildActivity(Feedback.class).setup().get();
    }

    private void send(String email, String message) {
        ((EditText) feedback.findViewById(R.id.editText2)).setText(email);
        ((EditText) feedback.findViewById(R.id.editText)).setText(message);
        feedback.findViewById(R.id.button2).performClick();
    }

    private static void awaitToast(final String text) throws Exception {
        // Toasts that answer a network reply appear later, so this polls through await while the
        // looper runs.
        BackendServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The service takes feedback over HTTPS only. */
    @Test
    public void sendsTheMessageAndTheServiceStoresIt() throws Exception {
        Process server = BackendServer.start(BackendServer.SITES);
        try {
            send("thandi@example.com", "The library hotspot is fast");
            // This is checked straight after the click, before any reply could arrive, so the
            // message field must be cleared synchronously.
            assertEquals("", ((EditText) feedback.findViewById(R.id.editText)).getText().toString());
            awaitToast("Feedback Sent Successfully!");
            assertEquals("hey\tthandi@example.com\tThe library hotspot is fast\n",
                    new String(Files.readAllBytes(BackendServer.FEEDBACK.toPath()), "UTF-8"));
        } finally {
            BackendServer.stop(server);
        }
    }

    @Test
    public void emptyFieldsRefusalAndNoServerEachGiveTheirToast() throws Exception {
        send("", "Hello");
        assertEquals("Please Provide Email address!", ShadowToast.getTextOfLatestToast());
        send("thandi@example.com", "");
        assertEquals("Please write message before Sending!", ShadowToast.getTextOfLatestToast());

        Process server = BackendServer.start(BackendServer.SITES);
        try {
            // Three spaces pass the app's own empty-message check, since no "Please write message"
            // toast appears. The service refuses them, and the assertion after stop confirms
            // nothing was stored.
            send("thandi@example.com", "   ");
            awaitToast("Sorry, could not send feedback");
        } finally {
            BackendServer.stop(server);
        }
        assertFalse(BackendServer.FEEDBACK.exists());
        // The backend has been stopped, so this request cannot connect, which yields a different
        // toast from a refusal.
        send("thandi@example.com", "Hello");
        awaitToast("Server connection failed");
    }
}
