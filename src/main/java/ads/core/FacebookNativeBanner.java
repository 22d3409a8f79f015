package ads.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.dordevo.adx.sdk.model.AdData;
import com.dordevo.adx.sdk.utils.AdSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton banner provider that shows one Facebook native ad at a time from a pool fetched by a
 * NativeAdsManager, re-fetching the pool once it is used up.
 */
public class FacebookNativeBanner extends AdProvider {
	private static FacebookNativeBanner instance = new FacebookNativeBanner();
	private final int maxAdCount = 5;
	/**
	 * Counts down by one for each ad handed out by nextAd; the listener resets it to 5 when a
	 * batch loads, which must match maxAdCount.
	 */
	int remainingAdCount = maxAdCount;
	boolean adsLoaded;
	private NativeAdsManager adsManager;
	boolean loading;
	private ViewGroup adContainer;
	private View adLayout;
	private AdChoicesView adChoicesView;

	private ImageView iconView;

	private TextView titleView;

	private TextView descView;

	private TextView callToActionView;
	private Context context;
	private NativeAd nativeAd;
	/**
	 * Set once the first isReady call after loading has rebound the views; it is never cleared
	 * here, so that rebind happens only once per instance.
	 */
	private boolean refreshed = false;

	private FacebookNativeBanner() {
		super();
	}

	public static AdProvider getInstance() {
		return instance;
	}


	/**
	 * Takes the next pooled ad and fills the inflated views with it. Does nothing if no ad is
	 * available or load has not inflated the container yet.
	 */
	public void bindAdViews() {

		nativeAd = nextAd();
		if (nativeAd != null && adContainer != null) {
			// The choices view is created only once and kept for the lifetime of the container,
			// even though later ads are bound to the same views.
			if (adChoicesView == null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						(int) ((30 * AdSize.getDensity())),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				try {
					adChoicesView = new AdChoicesView(AdManager
							.getActivityHolder().getActivity(), nativeAd,
							true);
					adContainer.addView(adChoicesView, layoutParams);
				} catch (Exception e) {
					AdLog.log(e);
				}
			}

			try {
				String callToAction = nativeAd.getAdCallToAction();
				String title = nativeAd.getAdTitle();
				String subtitle = nativeAd.getAdSubtitle();
				NativeAd.Image icon = nativeAd.getAdIcon();

				callToActionView.setText(callToAction);
				titleView.setText(title);
				descView.setText(subtitle);
				NativeAd.downloadAndDisplayImage(icon, iconView);

				List<View> clickableViews = new ArrayList<View>();
				clickableViews.add(adLayout);
				clickableViews.add(callToActionView);
				// Both the whole layout and the call-to-action button are registered, so a tap on
				// either counts as an ad click.
				nativeAd.registerViewForInteraction(adContainer, clickableViews);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Marked loaded even if binding the text or image failed inside the try, as long as an
			// ad was obtained.
			adsLoaded = true;
			loading = false;
		}
	}


	/**
	 * The manager and its listener are created only on first use; later calls reuse them and just
	 * request a fresh batch of up to maxAdCount ads.
	 */
	private void loadAds() {

		try {
			if (adsManager == null) {
				adsManager = new NativeAdsManager(context, adData.adId, maxAdCount);
				if (!TextUtils.isEmpty(GlobalAdConfig.testDeviceId)) {
					AdSettings.addTestDevice(GlobalAdConfig.testDeviceId);
				}
				adsManager.setListener(createListener());
			}
			adsManager.loadAds();
			// Set only after loadAds returns without throwing; a thrown exception leaves loading
			// false so a later call can try again.
			loading = true;
		} catch (Exception e) {
			AdLog.log("init facebook native ads manager error!", e);
		}
	}

	private NativeAdsManager.Listener createListener() {
		return new BannerNativeListener(this);
	}


	/**
	 * Synchronized because both the bind path and the refill check change remainingAdCount.
	 * Returns null before the first load or when the pool is empty.
	 */
	public synchronized NativeAd nextAd() {
		if (adsManager != null) {
			NativeAd ad = null;
			try {
				ad = adsManager.nextNativeAd();
			} catch (Exception e) {
				AdLog.log("create facebook native ads error!", e);
			}
			if (ad != null) {
				remainingAdCount--;
				// After the fifth ad a new batch is requested, unless one is already in flight;
				// adsLoaded drops to false until the listener reports success.
				if (remainingAdCount <= 0 && !loading) {
					if (adsManager != null) {
						try {
							adsLoaded = false;
							loadAds();
						} catch (Exception e) {
							AdLog.log("load facebook native ads error!", e);
						}
					}
				}
			}
			return ad;
		} else {
			return null;
		}
	}

	@Override
	public void load(Context context, AdLoadListener listener, AdData adData) {
		super.load(context, listener, adData);
		this.context = context;
		this.adData = adData;
		// Nothing is loaded below API 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (adData == null) {
				AdLog.log("fbnative", AdManager.bannerLogTag,
						"addata is null!");
			} else {
				if (TextUtils.isEmpty(adData.adId)) {
					// An empty slot id falls back to the configured default id, which is written
					// back into adData; with neither, loading stops here.
					String defaultId = AdConfig.getInstance().defaultAdId;
					if (!TextUtils.isEmpty(defaultId)) {
						adData.adId = defaultId;
					} else {
						AdLog.log("fbnative", AdManager.bannerLogTag,
								"id is null!");
						return;
					}
				}
				// While a batch is in flight a second load call is ignored entirely, including
				// view setup and binding.
				if (!loading) {
					loadAds();
					// Views are inflated once and reused across loads; only the first load sets
					// their sizes.
					if (adContainer == null) {
						LayoutInflater inflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						adContainer = (ViewGroup) inflater.inflate(
								ResourceHelper.getLayout(AdSlotIds.bannerFallbackSlot()), null);
						adLayout = adContainer.findViewById(ResourceHelper
								.getId("adLayout"));
						iconView = adContainer
								.findViewById(ResourceHelper
										.getId("adIconImageView"));
						titleView = adContainer
								.findViewById(ResourceHelper
										.getId("adTitleTextView"));
						descView = adContainer
								.findViewById(ResourceHelper
										.getId("adDescTextView"));
						callToActionView = adContainer
								.findViewById(ResourceHelper
										.getId("installBtn"));
						ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
						RelativeLayout.LayoutParams containerParams;
						// Style 0 keeps a fixed 320x50 dp box; the other branches use the full
						// screen width and scale height and icon with the banner size, e.g. 728
						// gives a 90 dp height with an 82 dp icon.
						if (AdConfig.getInstance().adStyle == 0) {
							containerParams = new RelativeLayout.LayoutParams(
									(int) (320.0F * AdSize.getDensity()),
									(int) (AdSize.getDensity() * 50.0F));
							iconParams.height = (int) (AdSize.getDensity() * 42.0F);
							iconParams.width = (int) (AdSize.getDensity() * 42.0F);
							titleView.setTextSize(12.0F);
							descView.setTextSize(10.0F);
						} else if (AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_468) {
							containerParams = new RelativeLayout.LayoutParams(
									AdSize.getWidthPixels(),
									(int) (60.0F * AdSize.getDensity()));
							iconParams.height = (int) (52.0F * AdSize.getDensity());
							iconParams.width = (int) (52.0F * AdSize.getDensity());
							titleView.setTextSize(14.0F);
							descView.setTextSize(12.0F);
						} else if (AdSize.getAdSize() == AdSize.AdBannerSize.ADSIZE_UNIT_728) {
							containerParams = new RelativeLayout.LayoutParams(
									AdSize.getWidthPixels(),
									(int) (90.0F * AdSize.getDensity()));
							iconParams.height = (int) (82.0F * AdSize.getDensity());
							iconParams.width = (int) (82.0F * AdSize.getDensity());
							titleView.setTextSize(16.0F);
							descView.setTextSize(14.0F);
						} else {
							containerParams = new RelativeLayout.LayoutParams(
									AdSize.getWidthPixels(),
									(int) (AdSize.getDensity() * 50.0F));
							iconParams.height = (int) (AdSize.getDensity() * 42.0F);
							iconParams.width = (int) (AdSize.getDensity() * 42.0F);
							titleView.setTextSize(12.0F);
							descView.setTextSize(10.0F);
						}
						iconView.setLayoutParams(iconParams);
						adContainer.setLayoutParams(containerParams);
					}
					adContainer.setVisibility(View.VISIBLE);
					// Usually runs before the batch arrives, so nextAd may return null here;
					// isReady then binds once loading has finished.
					bindAdViews();
				}
			}
		}
	}

	@Override
	public View getView() {
		return adContainer;
	}

	@Override
	public boolean isReady() {
		// 首次就绪时调用bindAdViews，重新绑定clickAble View
		if (adsLoaded && !refreshed){
			bindAdViews();
			refreshed = true;
		}
		return adsLoaded;
	}

	@Override
	public String getType() {
		return "fbnative";
	}

}
