/*
 * Checks under Robolectric how MainActivity and SelectCountryActivity place the ads that the stub
 * ads SDK serves. A skeleton layout stands in until the lifecycle runs on, the native ad then
 * fills fl_adplaceholder, refresh swaps in a new native ad, and the start interstitial appears
 * only without country extras. The stubs deliver every ad through main-looper posts, so each check
 * comes after the activity is resumed or the looper has idled.
 */
package mam.free.vpn.proxy;

import static mam.free.vpn.proxy.MainActivityTest.launchIntent;
import static mam.free.vpn.proxy.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void nativeAdReplacesTheSkeleton() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launchIntent()).create();
        MainActivity activity = controller.get();
        // After create alone, no view has the id nativeSkelton, since the skeleton layout has
        // taken that view's place.
        assertNull("skeleton in its place", activity.findViewById(R.id.nativeSkelton));

        // By visible the posted native-ad load has run, so the placeholder holds exactly one
        // NativeAdView.
        controller.start().postCreate(null).resume().visible();
        ViewGroup placeholder = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        NativeAdView ad = (NativeAdView) placeholder.getChildAt(0);
        // The stub writes the unit id into the body text, so this shows the loader was built with
        // the NATIVE_ID string.
        assertTrue(((TextView) ad.getBodyView()).getText().toString().contains(activity.getString(R.string.NATIVE_ID)));
        View[] assets = {ad.getCallToActionView(), ad.getIconView(), ad.getPriceView(), ad.getStoreView(),
            ad.getStarRatingView(), ad.getAdvertiserView()};
        // The stub ad has a call to action but a null icon, price, store, rating and advertiser;
        // the icon is expected GONE, the next three INVISIBLE, and the advertiser view still
        // VISIBLE.
        int[] shown = {View.VISIBLE, View.GONE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < assets.length; i++) {
            assertEquals(shown[i], assets[i].getVisibility());
        }
    }

    @Test
    public void refreshReplacesTheNativeAd() {
        MainActivity activity = open(launchIntent());
        ViewGroup placeholder = activity.findViewById(R.id.fl_adplaceholder);
        String first = ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString();
        // Read by reflection so the old ad can be checked after the swap.
        NativeAd firstAd = ReflectionHelpers.getField(activity, "nativeAd");

        activity.findViewById(R.id.btn_refresh).performClick();
        // The refresh load is posted, so the looper must idle before the new ad is in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, placeholder.getChildCount());
        // The stub numbers each ad it serves ("Test ad 1", "Test ad 2", and so on), so a second
        // load always has a different headline.
        assertNotEquals(first, ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
        // The stub's destroy nulls the headline, so this proves MainActivity destroyed the
        // replaced ad.
        assertNull("old ad destroyed", firstAd.getHeadline());
    }

    @Test
    public void interstitialShowsOnlyWhenStartedWithoutExtras() {
        // With both country extras, as CountryAdapter sends them, no dialog is shown at all.
        open(launchIntent().putExtra("countryName", "Japan").putExtra("countryId", 3));
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity activity = open(launchIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The stub interstitial's message is its unit id, which ties the dialog to INTER_ID.
        assertEquals(activity.getString(R.string.INTER_ID), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void bannerReplacesItsSkeleton() {
        ActivityController<SelectCountryActivity> controller =
                Robolectric.buildActivity(SelectCountryActivity.class).create();
        SelectCountryActivity activity = controller.get();
        assertNull("banner skeleton in its place", activity.findViewById(R.id.skeltonPlace));
        ViewGroup banner = activity.findViewById(R.id.adView);
        assertEquals(0, banner.getChildCount());

        controller.start().postCreate(null).resume().visible();
        // By visible, skeltonPlace is back in the layout and the AdView holds the single test
        // banner.
        assertNotNull(activity.findViewById(R.id.skeltonPlace));
        assertEquals(1, banner.getChildCount());
    }
}
