/*
 * Builds a dialog with yes, no and more choices and an optional ad. The constructor decides
 * whether the no-ad layout is forced. onCreate then takes one of three content paths: a native ad
 * view placed in a native layout, a self image chosen by showSelfLayout, or the no-ad layout.
 * initViews wires whichever images and buttons that layout contains. Each button reaches the
 * dialog's package-private handlers through a small listener class. Closing by no, yes or back
 * runs dismissExit, which clears ExitState.exitShowing and, in exit mode 1, closes what
 * AdDisplayManager showed.
 */
package ads.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevo.adx.sdk.ExitListener;
import com.dordevo.adx.sdk.model.AdData;
import com.dordevo.adx.sdk.model.SelfAdData;
import com.dordevo.adx.sdk.model.SelfImageInfo;
import com.dordevo.adx.sdk.utils.AdSize;

public class ExitDialog extends Dialog {
    private SelfAdData selfAdData;
    private SelfImageInfo selfImageInfo;
    private Context context;
    private ImageView adImageView;
    private TextView exitContentText;
    private View yesButton;
    private View noButton;
    private View moreButton;
    private AdData adData;
    /**
     * Set only by the constructors; when the four-argument constructor gets a null nativeAd this
     * stays false, so onCreate decides from adData instead.
     */
    private boolean useDefaultLayout;
    private NativeAdProvider nativeAd;
    private RelativeLayout nativeLayout;
    private String layoutName;
    private ImageView triangleImage;
    private View bottomLayout;

    /**
     * Hears no() on every close and, after that, exit() when yes is tapped; may be null.
     */
    public ExitListener exitListener;

    public ExitDialog(Context context, AdData adData, NativeAdProvider nativeAd, ExitListener exitListener) {
        super(context, ResourceHelper.getStyle("dordevo_dialog"));
        this.context = context;
        this.adData = adData;
        this.nativeAd = nativeAd;

        // A native ad counts only when it is ready and already has a view; otherwise the no-ad
        // layout is forced even if adData names a native ad.
        if(nativeAd != null) {
            if(nativeAd.isReady() && nativeAd.getView() != null) {
                useDefaultLayout = false;
            } else {
                useDefaultLayout = true;
            }
        }

        this.exitListener = exitListener;
    }
    public ExitDialog(Context context, ExitListener exitListener) {
        super(context, ResourceHelper.getStyle("dordevo_dialog"));
        this.context = context;
        // Without ad data this constructor always shows the no-ad layout.
        useDefaultLayout = true;

        this.exitListener = exitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while choosing or wiring the layout is logged and swallowed, so the dialog
        // may show with partly wired content or none.
        try {
            if (useDefaultLayout) {
                setContentView(ResourceHelper.getLayout(AdSlotIds.exitNoAdSlot()));
            } else if (AdManager.nativeType.equals(adData.type) && nativeAd != null) {
                showNativeLayout();
                // Called only after the current native view has been moved into this dialog.
                NativeAdManager.getInstance().load();
            } else if ("self".equals(adData.name)) {
                showSelfLayout();
            } else {
                setContentView(ResourceHelper.getLayout(AdSlotIds.exitNoAdSlot()));
            }

            // Runs after setContentView on every path, since each lookup in initViews searches the
            // layout just set.
            initViews();
        }catch (Exception e) {
            AdLog.log("exitDialog onCreate e", e);
        }
    }

    /**
     * Each layout holds only some of these views, so every one is null-checked. The ad image is
     * only filled, sized and reported on the self path, because only showSelfLayout sets
     * selfAdData and selfImageInfo.
     */
    private void initViews() {
        adImageView = findViewById(ResourceHelper.getId("adImageView"));
        triangleImage = findViewById(ResourceHelper.getId("triangleImageView"));
        exitContentText = findViewById(ResourceHelper.getId("exitContentTextView"));
        noButton = findViewById(ResourceHelper.getId("noBtn"));
        moreButton = findViewById(ResourceHelper.getId("moreBtn"));
        yesButton = findViewById(ResourceHelper.getId("yesBtn"));
        bottomLayout = findViewById(ResourceHelper.getId("bottomLayout"));


        if(triangleImage != null) {
            triangleImage.setImageResource(ResourceHelper.getDrawable(AdSlotIds.triangleSlot()));
        }

        if (adImageView != null) {
            //set image if not use default layout
            if (adImageView != null && selfAdData != null && selfImageInfo != null) {
                //set res for self layout
                selfAdData.res = selfImageInfo.b;

                // The URL joins AdManager.imageBaseUrl with the chosen image info's b value.
                AdManager.getInstance().loadImage(GlobalAdConfig.buildImageUrl(AdManager.imageBaseUrl, selfImageInfo.b), adImageView);
            }

            adImageView.setOnClickListener(new ExitAdClickListener(this));

            if (adData != null && selfAdData != null) {
                // A show is reported only when both adData and selfAdData exist, which is only the
                // self path.
                AdStatReporter.getInstance().report("exit", adData.type, "show", selfAdData);
            }
        }
        if(exitContentText != null) {
            exitContentText.setText(ResourceHelper.getString("dordevo_exit_tip_text"));
        }
        if (noButton != null) {
            noButton.setOnClickListener(new ExitNoClickListener(this));
        }

        if(moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            // When the more feature is off, the button is hidden and gets no listener.
            if (AdActionManager.getInstance().isEnabled()) {
                moreButton.setOnClickListener(new ExitMoreClickListener(this));
            } else {
                //更多功能关闭了
                moreButton.setVisibility(View.GONE);
            }
        }

        if (yesButton != null) {
            yesButton.setOnClickListener(new ExitYesClickListener(this));
        }

        //adjust ad image size
        if(selfImageInfo != null && adImageView != null) {
            ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();

            float imageWidth;
            float imageHeight;

            String imageType = selfImageInfo.a;

            if(imageType.equals("l")) {
                //横版
                imageWidth = 1024;
                imageHeight = 500;
            } else if(imageType.equals("s")) {
                //正方形
                imageWidth = 500;
                imageHeight = 500;
            } else if(imageType.equals("p")) {
                //竖版
                imageWidth = 480;
                imageHeight = 854;
            } else {
                imageWidth = 0;
                imageHeight = 0;
            }

            ViewGroup exitLayout = findViewById(ResourceHelper.getId("exitLayout"));
            // Measured with no constraints to get the height the rest of the content needs; that
            // height is taken off the screen before the image is fitted.
            exitLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int contentHeight = exitLayout.getMeasuredHeight();

            // With AdSize.getHeightPixels() 1920 and content 600, the box is 1188 tall; on a
            // 1080-wide screen it is 972 wide.
            int containerHeight = (int) ((AdSize.getHeightPixels() - contentHeight) * 0.9);
            int containerWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9f);
            //横屏 竖版图要大一点
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && selfImageInfo.a.equals("p")) {
                // In landscape a portrait image gets 90% of the full screen height, ignoring the
                // measured content.
                containerHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.9f);
            }

            //调整图片大小为一个较好的显示

            float ratio = imageWidth / imageHeight;

            float containerRatio = containerWidth * 1.0f / (containerHeight * 1.0f);
            float scale;
            // The image is fitted inside the box with its aspect kept. A square image in a
            // 972x1188 box has ratio 1 against 0.82, so width decides: scale 972/500 = 1.944 gives
            // 972x972.
            if(ratio < containerRatio) {
                //图片更长 以高为准
                scale = containerHeight * 1.0f / imageHeight;
            } else {
                //图片更宽 以宽为准
                scale = containerWidth * 1.0f / imageWidth;
            }

            int scaledWidth = (int) (scale * imageWidth);
            int scaledHeight = (int) (scale * imageHeight);

            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;


        }
    }

    /**
     * Moves the native ad's view into a layout chosen by orientation. With no view, or an
     * orientation that is neither landscape nor portrait, the no-ad layout is used.
     */
    private void showNativeLayout() {
        View view = nativeAd.getView();

        //show different exit layout depend on orientation when a native view exists
        layoutName = AdSlotIds.exitNoAdSlot();

        if (view != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                layoutName = "dordevo_exit_native_l";
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutName = "dordevo_exit_native_p";
            }
        }

        setContentView(ResourceHelper.getLayout(layoutName));
        nativeLayout = findViewById(ResourceHelper.getId("nativeLayout"));
        ViewGroup exitLayout = findViewById(ResourceHelper.getId("exitLayout"));


        if (nativeLayout != null) {
            //detach the native view from its previous parent
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            exitLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int contentHeight = exitLayout.getMeasuredHeight();
            // Same rule as the self image: 90% of the screen height left after the surrounding
            // content.
            int containerHeight = (int) ((AdSize.getHeightPixels() - contentHeight) * 0.9);

            nativeLayout.addView(view);
            // Landscape gives the ad 90% width and the leftover height. Portrait gives 90% width
            // and half the screen height, for example 972x960 on a 1080x1920 screen.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                nativeAd.setSize((int) (AdSize.getWidthPixels() * 0.9), containerHeight);
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                nativeAd.setSize((int) (AdSize.getWidthPixels() * 0.9), (int) (AdSize.getHeightPixels() * 0.5));
            }

            //exit mode 1 shows the native ad here
            if(AdConfig.getInstance().exitMode == 1) {
                // Paired with the close(null, 0) in dismissExit, which also runs only in exit mode
                // 1.
                AdDisplayManager.getInstance().show(null);
            }
        }
    }

    /**
     * Picks a random exit image from the self ad for the native type and the "exit" position. A
     * landscape screen with a portrait (a = "p") image gets its own layout; no ad or no image
     * leaves the no-ad layout. initViews later uses the selfAdData and selfImageInfo set here.
     */
    public void showSelfLayout() {
        selfAdData = AdDataManager.getInstance().getSelfAdData(AdManager.nativeType, "exit");

        //show different exit layout depend on self config
        layoutName = AdSlotIds.exitNoAdSlot();

        if(selfAdData != null) {
            selfImageInfo = selfAdData.getRandomImageByExit();

            if(selfImageInfo != null) {
                //1.is landscape layout
                if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && selfImageInfo.a.equals("p")) {
                    layoutName = AdSlotIds.exitLandscapePortraitSlot();
                } else {
                    layoutName = AdSlotIds.exitSlot();
                }
            }

        }
        setContentView(ResourceHelper.getLayout(layoutName));

    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog; dismissExit still runs so the flag and listener are updated as
        // they are for the buttons.
        super.onBackPressed();
        dismissExit();
    }

    /**
     * Every close path goes through here, so ExitState.exitShowing is cleared and the listener hears
     * no() exactly once per close.
     */
    private void dismissExit() {
        ExitState.exitShowing = false;

        if(exitListener != null) {
            exitListener.no();
        }
        if(AdConfig.getInstance().exitMode == 1) {
            AdDisplayManager.getInstance().close(null, 0);
        }

        dismiss();
    }


    final void onNoClick() {
        dismissExit();
    }

    /**
     * Leaves the dialog open.
     */
    final void onMoreClick() {
        AdActionManager.getInstance().openMore(context);
    }

    /**
     * The listener hears no() from dismissExit first, then exit().
     */
    final void onYesClick() {
        dismissExit();

        if(exitListener != null) {
            exitListener.exit();
        }
    }

    /**
     * Handles the tap through AdClickHandler with the self data, then reports a click with the
     * same data.
     */
    final void onAdClick() {
            AdClickHandler.handleClick(context, selfAdData, adData.type);
            if (adData != null) {
                AdStatReporter.getInstance().report("exit", adData.type, "click", selfAdData);
            }
    }
}
