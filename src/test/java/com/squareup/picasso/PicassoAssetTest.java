/*
 * Tests Picasso's asset request handler and the weak hold an Action keeps on its target, from
 * inside Picasso's package so it can reach package-level members such as referenceQueue. The
 * weak-reference test stops Picasso's cleanup thread first, then drops the target and polls the
 * queue itself.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bravitor.AppTestBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The asset request handler and the weakly held action target. */
public class PicassoAssetTest extends AppTestBase {
    private static Request request(String uri) {
        return new Request.Builder(Uri.parse(uri)).priority(Picasso.Priority.NORMAL).build();
    }

    @Test
    public void assetUriIsAcceptedAndOpensTheAsset() throws Exception {
        AssetRequestHandler handler = new AssetRequestHandler(app);
        Request req = request("file:///android_asset/privacy.html");
        assertTrue(handler.canHandleRequest(req));
        RequestHandler.Result result = handler.load(req, 0);
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = result.getStream()) {
            byte[] buf = new byte[4096];
            // read gives -1 at the end of the stream; because buf is never empty, it never returns
            // 0 before that.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // The expected bytes come from the asset in the source tree, by a path relative to the
        // working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/privacy.html")), out.toByteArray());
    }

    @Test
    public void otherUrisAreRejected() {
        AssetRequestHandler handler = new AssetRequestHandler(app);
        // Each URI fails one part of the match: another folder, android_assets with an s, an http
        // or content scheme, or android_asset not directly under the root.
        for (String uri : new String[]{"file:///sdcard/privacy.html", "file:///android_assets/privacy.html",
                "http://host/android_asset/privacy.html", "content://media/android_asset/1", "file:///data/android_asset/x"}) {
            assertFalse(uri, handler.canHandleRequest(request(uri)));
        }
    }

    @Test
    public void actionHoldsItsTargetWeakly() throws Exception {
        Picasso picasso = new Picasso.Builder(app).build();
        // Its cleanup thread would take the collected reference from the queue before this test does.
        picasso.shutdown();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Picasso-refQueue".equals(thread.getName())) thread.join();
        }
        Object target = new Object();
        // complete and error are left empty because the action is never run; only its weakly held
        // target matters here.
        Action<Object> action = new Action<Object>(picasso, target, request("file:///android_asset/privacy.html"), 0, 0, 0, null, "tag", null, false) {
            @Override void complete(Bitmap result, Picasso.LoadedFrom from) {}
            @Override void error() {}
        };
        assertSame(target, action.getTarget());
        target = null;
        Reference<?> cleared = null;
        // Runs up to 50 rounds of gc, each waiting 100 ms on the queue, so about 5 seconds at most
        // before the assertion fails.
        for (int i = 0; i < 50 && cleared == null; i++) {
            System.gc();
            cleared = picasso.referenceQueue.remove(100);
        }
        assertNotNull("target was kept alive", cleared);
        // The queued reference is the action's RequestWeakReference, whose action field leads back
        // to the action.
        assertSame(action, ((Action.RequestWeakReference<?>) cleared).action);
        assertNull(action.getTarget());
    }
}
