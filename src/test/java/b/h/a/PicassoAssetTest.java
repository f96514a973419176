package b.h.a;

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

/** Job 25: the asset request handler and the weakly held action target. */
public class PicassoAssetTest extends AppTestBase {
    private static w request(String uri) {
        return new w(Uri.parse(uri), t.f_2.NORMAL);
    }

    @Test
    public void assetUriIsAcceptedAndOpensTheAsset() throws Exception {
        b_2 handler = new b_2(app);
        w req = request("file:///android_asset/privacy.html");
        assertTrue(handler.a(req));
        y.a_2 result = handler.a(req, 0);
        assertEquals(t.e_2.DISK, result.b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = result.a) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/privacy.html")), out.toByteArray());
    }

    @Test
    public void otherUrisAreRejected() {
        b_2 handler = new b_2(app);
        for (String uri : new String[]{"file:///sdcard/privacy.html", "file:///android_assets/privacy.html",
                "http://host/android_asset/privacy.html", "content://media/android_asset/1", "file:///data/android_asset/x"}) {
            assertFalse(uri, handler.a(request(uri)));
        }
    }

    @Test
    public void actionHoldsItsTargetWeakly() throws Exception {
        t picasso = new t();
        Object target = new Object();
        a_2<Object> action = new a_2<Object>(picasso, target, request("file:///android_asset/privacy.html"), 0, 0, 0, null, "tag", null, false) {
            @Override void a(Bitmap result, t.e_2 from) {}
            @Override void b() {}
        };
        assertSame(target, action.j());
        target = null;
        Reference<?> cleared = null;
        for (int i = 0; i < 50 && cleared == null; i++) {
            System.gc();
            cleared = picasso.k.remove(100);
        }
        assertNotNull("target was kept alive", cleared);
        assertSame(action, ((a_2.a_3<?>) cleared).a);
        assertNull(action.j());
    }
}
