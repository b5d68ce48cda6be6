/*
 * Robolectric tests of the GetSignature screen, run with native graphics so strokes really draw
 * into the pad's bitmap. Each test opens the screen for one sale id, drags a synthetic stroke
 * across the pad, and checks either the pixels or the upload: order 103 is accepted and order 101
 * refused.
 */
package com.ralvalin.lazy_deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.kyanogen.signatureview.SignatureView;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetSignatureTest {

    @Before
    public void startServer() throws Exception {
        ShopApi.start();
        ShopApi.signIn(RuntimeEnvironment.getApplication());
    }

    private static GetSignature open(String saleId) {
        // The sale id travels as the string extra "sale", the same extra the order lists put on
        // the intent they start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetSignature.class).putExtra("sale", saleId);
        return Robolectric.buildActivity(GetSignature.class, intent).setup().get();
    }

    /**
     * Four events sharing one down time make a single stroke from (40,40) to (160,100); the first
     * point is the pixel the tests then read.
     */
    private static void sign(SignatureView pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 160, 100, 0));
    }

    @Test
    public void strokesReachTheBitmapAndClearEmptiesIt() {
        GetSignature screen = open("103");
        SignatureView pad = screen.findViewById(R.id.signature_view);
        sign(pad);
        // (40,40) is the ACTION_DOWN point of sign, so the stroke must have painted it.
        assertNotEquals(Color.WHITE, pad.getSignatureBitmap().getPixel(40, 40));

        screen.findViewById(R.id.clear).performClick();
        assertEquals(Color.WHITE, pad.getSignatureBitmap().getPixel(40, 40));
    }

    @Test
    public void uploadDeliversTheOrderAndGoesHome() throws Exception {
        GetSignature screen = open("103");
        sign(screen.findViewById(R.id.signature_view));

        screen.findViewById(R.id.upload).performClick();
        ShopApi.await(screen::isFinishing);

        assertEquals("Upload Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The upload lands under the sale id in ShopApi.signatures, so a non-empty 103.jpg shows
        // the image bytes arrived.
        assertTrue(new File(ShopApi.signatures, "103.jpg").length() > 0);
        // Page 1 of staff 1's completed orders now leads with 103, tying the upload to the
        // delivered state.
        assertEquals("103", RetrofitClient.getApiInterface().getCompletedOrder("k", "1", 1).execute().body()
                .getProduct().get(0).getSaleId());
    }

    @Test
    public void refusedUploadStaysOnThePad() {
        GetSignature screen = open("101");
        sign(screen.findViewById(R.id.signature_view));

        screen.findViewById(R.id.upload).performClick();
        // A refusal finishes nothing, so the test waits for the toast instead of isFinishing.
        ShopApi.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("image upload failure", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
