package com.garlavel.libqixun.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.android.Launch;
import com.common.util.GooglePlayBillingUtil;
import com.garlavel.libqixun.util.IFUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** A purchase from the game goes through the billing set up at launch: unpaid unless the test pays it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchaseTest.NativeSide.class)
public class PurchaseTest {

    /** The game's native side as if it were loaded: records the purchases it is told of. */
    @Implements(IFInAppBilling.class)
    public static class NativeSide {
        /**
         * Shared by every purchase in this class; the test expects it empty when it starts.
         */
        static final List<String> paid = new ArrayList<>();

        /**
         * Stands in for the native init, so billing is set up without the game's native library.
         */
        @Implementation
        protected boolean nativeInit() {
            return true;
        }

        @Implementation
        protected void nativePuerchaseSuccessed(String sku) {
            paid.add(sku);
        }
    }

    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void purchaseIsUnpaidByDefaultAndPaidOnlyWhenTheTestPays() throws Exception {
        Launch.serve(Launch.sampleConfig());
        assertNull(IFUtil.getMetaData(Launch.start().get(), IFInAppBilling.GP_PUBLIC_KEY));
        String sku = "com.dordevo.flowerprincess.coin300";

        IFInAppBilling.getInstance().purchase(sku);
        // A paid purchase is reported on the main looper, so idle before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, NativeSide.paid.size());

        // Only the next purchase is paid, because the flag resets when used.
        GooglePlayBillingUtil.setNextPurchaseSucceeds(true);
        IFInAppBilling.getInstance().purchase(sku);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(sku), NativeSide.paid);

        IFInAppBilling.getInstance().purchase(sku);
        shadowOf(Looper.getMainLooper()).idle();
        // The third purchase is unpaid again, so the count stays 1.
        assertEquals(1, NativeSide.paid.size());
    }
}
