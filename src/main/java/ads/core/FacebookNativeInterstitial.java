package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.dordevo.adx.sdk.model.AdData;
import com.dordevo.adx.sdk.utils.AdSize;

import java.util.Random;

/**
 * Singleton interstitial that shows a Facebook native ad inside a dialog, taking ads from a pooled
 * NativeAdsManager like the banner does.
 */
public class FacebookNativeInterstitial extends InterstitialProvider {
	private static FacebookNativeInterstitial instance = new FacebookNativeInterstitial();
	private NativeAdsManager adsManager;
	private View closeButton;
	private View buttonLayout;
	private ViewGroup adContainer;
	private ImageView iconView;
	private TextView titleView;
	private TextView descView;
	private ImageView mediaView;
	private ImageView mediaBigView;
	private TextView callToActionView;
	private TextView closeTextView;
	private LinearLayout actionLayout;
	boolean loading;

	private View adLayoutView;
	private Context context;
	private NativeAd nativeAd;
	private AdEventCallback listener;
	private NativeInterstitialDialog dialog;
	private AdChoicesView adChoicesView;
	private boolean shown = false;
	private boolean refreshed = false;
	private int delayMillis;
	long lastShowTime;
	/**
	 * Chosen per show by refreshActions from weighted config. The close touch listeners read it: 1
	 * closes, 2 does nothing, 3 passes the first tap through to the ad and then returns to 1.
	 */
	int actionState = 1;

	private final int maxAdCount = 5;
	int remainingAdCount = maxAdCount;
	boolean adsLoaded = false;

	private FacebookNativeInterstitial() {
		super();
	}

	public static InterstitialProvider getInstance() {
		return instance;
	}

	/**
	 * True once more than delayMillis has passed since the last show; back presses close the
	 * dialog only after that.
	 */
	private boolean isDelayPassed() {
		return System.currentTimeMillis() - lastShowTime > delayMillis;
	}

	@Override
	public void load(Context context, AdData adData) {
		super.load(context, adData);
		this.adData = adData;
		this.context = context;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (adData == null) {
				AdLog.log("fbnative", AdManager.interstitialLogTag,
						"addata is null!");
			} else {
				if (TextUtils.isEmpty(adData.adId)) {
					String defaultId = AdConfig.getInstance().defaultAdId;
					if (!TextUtils.isEmpty(defaultId)) {
						adData.adId = defaultId;
					} else {
						AdLog.log("fbnative", AdManager.interstitialLogTag,
								"id is null!");
						return;
					}
				}
				if (!loading) {
					loadAds();
					// Landscape is the default layout; only an explicit portrait orientation
					// switches to the portrait layout.
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					String layoutName = AdSlotIds.landscapeFallbackSlot();
					int orientation = AdSize.getOrientation();
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						layoutName = AdSlotIds.landscapeFallbackSlot();
					} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						layoutName = AdSlotIds.portraitFallbackSlot();
					}

					int layoutId = ResourceHelper.getLayout(layoutName);
					// Unlike the banner, the layout is inflated again on every load that is not
					// already loading, which replaces all the stored view references.
					adContainer = (ViewGroup) inflater.inflate(layoutId,
							null);
					adChoicesView = null;
					closeButton = adContainer.findViewById(ResourceHelper
							.getId("closeBtn"));
					closeTextView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdClose"));
					adLayoutView = adContainer.findViewById(ResourceHelper
							.getId("adLayout"));
					iconView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdIcon"));
					titleView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdTitle"));
					descView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdDesc"));
					mediaView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdMedia"));
					mediaBigView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdMediaBig"));
					callToActionView = adContainer
							.findViewById(ResourceHelper
									.getId("nativeAdCallToAction"));
					buttonLayout = adContainer
							.findViewById(ResourceHelper
									.getId("buttonLayout"));
					actionLayout = adContainer
							.findViewById(ResourceHelper
									.getId("actionLayout"));
					bindAdViews();
				}
			}
		}
	}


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
			loading = true;
		} catch (Exception e) {
			AdLog.log("init facebook native ads manager error!", e);
		}
	}

	private NativeAdsManager.Listener createListener() {
		return new InterstitialNativeListener(this);
	}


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

	/**
	 * Randomizes the close controls for each show. When the switch is on, only the button layout
	 * is clickable as the ad; the close style and the action order are each picked with about a 4
	 * in 10 chance (nextInt(10) > 5).
	 */
	public void refreshActions() {
		WeightedConfig config = AdConfig.getInstance()
				.getWeightedConfig();
		if (config != null) {
			if (config.isSwitchOn("fbnative")) {
				if (nativeAd != null && buttonLayout != null) {
					try {
						nativeAd.unregisterView();
						nativeAd.registerViewForInteraction(buttonLayout);
					} catch (Exception e) {
						AdLog.log("refreshAction error", e);
					}
				}
			}

			if (config.rollChance("fbnative") && closeButton != null && closeTextView != null) {
				Random random = new Random();
				if (random.nextInt(10) > 5) {
					closeButton.setVisibility(View.GONE);
					closeTextView.setVisibility(View.VISIBLE);
				} else {
					closeButton.setVisibility(View.VISIBLE);
					closeTextView.setVisibility(View.GONE);
				}
			} else {
				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}
				if (closeTextView != null) {
					closeTextView.setVisibility(View.VISIBLE);
				}
				if (closeTextView != null && callToActionView != null) {
					Random random = new Random();
					if (random.nextInt(10) > 5) {
						// Puts the close text and the call-to-action in a random order inside
						// actionLayout.
						actionLayout.removeAllViews();
						actionLayout.addView(closeTextView);
						actionLayout.addView(callToActionView);
					} else {
						actionLayout.removeAllViews();
						actionLayout.addView(callToActionView);
						actionLayout.addView(closeTextView);
					}
				}
			}

			// The weighted pick becomes actionState, so the config should return only 1, 2 or 3
			// for the touch listeners to act on it.
			actionState = config.pickWeightedIndex("fbnative");
		}

	}

	/**
	 * Binds the next pooled ad and attaches both close listeners; does nothing without an ad or a
	 * container.
	 */
	public void bindAdViews() {

		nativeAd = nextAd();
		if (nativeAd != null && adContainer != null) {
			if (closeButton != null) {
				closeButton.setOnTouchListener(new CloseTouchListener(this));
			}

			// Unlike closeButton, this is not null-checked, so the layout must contain
			// nativeAdClose.
			closeTextView.setOnTouchListener(new NativeCloseTouchListener(this));
			if (adChoicesView == null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						(int) ((52 * AdSize.getDensity())),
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
				NativeAd.Image cover = nativeAd.getAdCoverImage();

				callToActionView.setText(callToAction);
				titleView.setText(title);
				descView.setText(subtitle);
				NativeAd.downloadAndDisplayImage(icon, iconView);
				NativeAd.downloadAndDisplayImage(cover, mediaView);
				if (mediaBigView != null) {
					NativeAd.downloadAndDisplayImage(cover, mediaBigView);
				}
				nativeAd.registerViewForInteraction(adLayoutView);
			} catch (Exception e) {
				AdLog.log(e);
			}
			adsLoaded = true;
		}
	}

	/**
	 * Returns true on the first call after a batch loads, even if the rebind found no ad; after
	 * that it just reports adsLoaded.
	 */
	@Override
	public boolean isReady() {
		boolean ready = true;
		if (adsLoaded && !refreshed) {
			bindAdViews();
			refreshed = true;
		} else {
			ready = adsLoaded;
		}
		return ready;
	}

	@Override
	public String getName() {
		return "fbnative";
	}

	@Override
	public void show(Context context, AdEventCallback listener,
					 String page) {

		this.listener = listener;
		this.context = context;

		// Sets how long a back press is ignored: the configured seconds, or otherwise a random 0
		// to 1999 ms.
		if (AdConfig.getInstance().delaySeconds > 0) {
			delayMillis = AdConfig.getInstance().delaySeconds
					* 1000;
		} else {

			delayMillis = new Random().nextInt(2000);
		}
		lastShowTime = System.currentTimeMillis();
		if (isReady() && adContainer != null) {
			refreshActions();
			dialog = new NativeInterstitialDialog(this, context, ResourceHelper.getStyle("dordevo_dialog"));
			dialog.setContentView(adContainer);
			dialog.show();
			// Cleared after showing so the same ad is not reported ready again until destroy
			// rebinds a new one or a fresh batch loads.
			adsLoaded = false;
			shown = true;
			AdLog.log("fbnative", AdManager.interstitialLogTag, "show");
			if (this.listener != null) {
				this.listener.onAdShown(adData);
			}
		}
	}

	public void onClose() {
		AdLog.log("fbnative", AdManager.interstitialLogTag, "close");
		if (this.listener != null) {
			this.listener.onAdClosed(adData);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// After a show, the next pooled ad is bound in advance for the next display.
		if (shown) {
			bindAdViews();
		}
		shown = false;
		if (adContainer != null && adContainer.getParent() != null) {
			((ViewGroup) adContainer.getParent()).removeView(adContainer);
		}
		try {
			if (context != null && (context instanceof Activity)) {
				Activity activity = (Activity) context;
				// A finishing activity skips the dismiss; its windows are being torn down anyway.
				if (activity.isFinishing()) {
					return;
				}
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

		} catch (Exception e) {
			AdLog.log(e);
		}
	}

	public void closeDelayed() {
		if (isDelayPassed()) {
			onClose();
		} else {
			AdLog.log("fbnative", AdManager.interstitialLogTag, "delay no close");
		}
	}

}
