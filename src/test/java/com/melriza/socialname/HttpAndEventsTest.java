/*
 * Tests the app's HTTP calls, its event bus and the picture upload under Robolectric, against a
 * StandInServer that each test starts on its own and stops afterwards. setUp points the app at the
 * server, sets the app context and a session token, and registers a Receiver on the shared bus.
 * Most tests send a request and then block in awaitEvent until the reply's event is delivered. The
 * last test stops the server first and waits on a latch for the failure callback.
 */
package com.melriza.socialname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.ApiResultCallback;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.ArgChecks;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FailureListener;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.HttpResponse;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The HTTP layer, the bus and the picture upload against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpAndEventsTest {
    private StandInServer server;
    private final Receiver receiver = new Receiver();

    /**
     * Records every delivery in arrival order, keeping events and threads index-aligned;
     * awaitEvent removes from events only, so threads keeps every delivery.
     */
    public static class Receiver {
        final List<MessageEvent> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        /**
         * MAIN delivery runs on the main looper, so the test thread must idle that looper before
         * anything arrives.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessage(MessageEvent event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash over one.
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
        ArgChecks.appContext = RuntimeEnvironment.getApplication();
        // A known token, so a test can check that a reply leaves the session unchanged.
        AppState.token = "t-1";
        EventBusManager.getInstance().register(receiver);
    }

    @After
    public void tearDown() {
        // The bus is a singleton, so a receiver left registered would keep collecting events from
        // later tests.
        EventBusManager.getInstance().unregister(receiver);
        server.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each round. It
     * then takes the oldest event, so each call consumes exactly one delivery.
     */
    private MessageEvent awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && receiver.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no event arrived", !receiver.events.isEmpty());
        return receiver.events.remove(0);
    }

    /**
     * Asks for two upload tickets and expects the success event; later tests use the tickets it
     * leaves in AppState.
     */
    private void fetchTickets() throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("num", "2");
        HttpClient.get("/file/token", params, new ApiResultCallback(2, EventType.UploadAvatarPrepare, EventType.UploadAvatarPrepareFail));
        assertSame(EventType.UploadAvatarPrepare, awaitEvent().type);
    }

    @Test
    public void tokenReplyReachesItsHandlerAndItsEventTheMainThread() throws InterruptedException {
        fetchTickets();
        // The first recorded delivery came on the main looper's thread, as ThreadMode.MAIN
        // requires.
        assertSame(Looper.getMainLooper().getThread(), receiver.threads.get(0));
        // Two tickets stored, matching num=2 in the request.
        assertEquals(2, AppState.tickets.size());
        assertEquals("t-1", AppState.token);
        assertNotNull(ArgChecks.ossClient);
    }

    @Test
    public void uploadLandsInTheStandIn() throws Exception {
        fetchTickets();
        String ticket = AppState.tickets.get(0);
        // Starts with FF D8 and ends with FF D9, the JPEG start and end markers.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        AlterUploader.uploadPicture(ticket, jpeg, EventType.UploadAvatar, EventType.UploadAvatarFail);
        assertSame(EventType.UploadAvatar, awaitEvent().type);
        // The server must hold exactly these bytes under the ticket's key.
        assertArrayEquals(jpeg, server.store().objects.get(ticket).data());
    }

    @Test
    public void failedRequestReachesOnFailure() throws InterruptedException {
        // Stopping the server first makes the connection fail, so only onFailure can be reached.
        server.stop();
        CountDownLatch failed = new CountDownLatch(1);
        HttpClient.get("/file/token", null, new FailureListener() {
            @Override
            public void onFailure(IOException e) {
                failed.countDown();
            }

            @Override
            public void onResponse(HttpResponse response) {
            }
        });
        // Waits up to 10 seconds; a timeout returns false and fails the test.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }
}
