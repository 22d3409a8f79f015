/*
 * Shows a self-promoted interstitial. showAd must be called after construction and before show().
 * It picks a layout name from the screen orientation, the ad position and, off the home position,
 * a weighted picker keyed by orientation. It then finds and fills the views that layout has, sizes
 * the image, sets up the close buttons and wires listener classes back to onAdClick, onNoClick and
 * onMoreClick. Close buttons appear after a random delay posted as InterstitialCloseTask. The no
 * button and back are gated by canClose; the left and right close buttons dismiss directly.
 */
package ads.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevo.adx.sdk.model.SelfAdData;
import com.dordevo.adx.sdk.model.SelfImageInfo;
import com.dordevo.adx.sdk.utils.AdSize;

import java.util.Random;

public class InterstitialDialog extends Dialog {


    /**
     * Null on the home position or when AdConfig has no picker for the orientation; the close task
     * and the triangle then fall back to defaults.
     */
    WeightedPicker interstitialConfig;
    ImageView triangleImage;
    ImageView leftCloseButton;
    ImageView rightCloseButton;
    private ImageView portraitAdImage;
    private ImageView landscapeAdImage;
    private ImageView adIcon;
    private TextView adTitle;
    private TextView adDesc;
    private SelfImageInfo landscapeImageInfo;
    private SelfImageInfo portraitImageInfo;
    SelfAdData adData;
    private Context context;
    private View noButton;
    private View moreButton;
    private TextView yesButton;
    /**
     * Null when the two-argument constructor is used, so no shown, clicked or closed events are
     * sent.
     */
    AdEventCallback listener;
    private View adLayout;
    private String adPosition;

    //close delay config
    private int closeDelaySeconds;
    /**
     * Minimum time from construction before onNoClick or back may close the dialog.
     */
    private int closeDelayMillis;
    /**
     * Set at construction, not at show, so time spent before the dialog appears counts toward the
     * close delay.
     */
    long openTimeMillis;



    //whether clicks are reported
    private boolean trackClicks;


    public void loadSelfConfig() {
        WeightedConfig config = AdConfig.getInstance().getWeightedConfig();
        if (config != null) {
            closeDelaySeconds = config.pickWeightedIndex("self");
        }
    }
    public InterstitialDialog(Context context, SelfAdData adData) {
        super(context, ResourceHelper.getStyle("dordevo_dialog"));

        this.context = context;
        this.adData = adData;
        // Only this constructor turns on click reporting.
        trackClicks = true;
        // A positive closeDelay is taken as seconds, so 3 gives 3000 ms; zero or a negative value
        // gives a random 0 to 1999 ms.
        if(AdConfig.getInstance().closeDelay > 0){
            closeDelayMillis = AdConfig.getInstance().closeDelay *1000;
        } else {
            closeDelayMillis = new Random().nextInt(2000);
        }

        openTimeMillis = System.currentTimeMillis();
        getWindow().setWindowAnimations(ResourceHelper.getStyle("dordevo_dialog_anim"));
    }

    public InterstitialDialog(Context context, SelfAdData adData, AdEventCallback listener, String adPosition) {
        super(context, ResourceHelper.getStyle("dordevo_dialog"));

        this.context = context;
        this.adData = adData;

        this.listener = listener;
        this.adPosition = adPosition;
        if(AdConfig.getInstance().closeDelay > 0){
            closeDelayMillis = AdConfig.getInstance().closeDelay *1000;
        } else {
            closeDelayMillis = new Random().nextInt(2000);
        }

        openTimeMillis = System.currentTimeMillis();
        getWindow().setWindowAnimations(ResourceHelper.getStyle("dordevo_dialog_anim"));
    }

    /**
     * Returns false, and the caller then does not show the dialog, when the chosen layout has a
     * landscape or portrait image view but the ad has no image of that type.
     */
    public boolean showAd() {
        loadSelfConfig();

        String interstitialName = null;
        // Reset on every call so a picker from an earlier call cannot affect the home path.
        interstitialConfig = null;

        if(adData != null) {
            // These picks only decide the layout; the images actually shown are picked again
            // further down.
            landscapeImageInfo = adData.getRandomImageByType("l");
            portraitImageInfo = adData.getRandomImageByType("p");
        }

        int orientation = AdSize.getOrientation();
        // The home position skips the weighted picker: it prefers an image that matches the
        // orientation and otherwise uses one for the other orientation.
        if(!TextUtils.isEmpty(adPosition) && "home".equals(adPosition)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeImageInfo != null){
                    interstitialName = AdSlotIds.landscapeInterstitialByConfig();
                }else if(portraitImageInfo != null){
                    interstitialName = AdSlotIds.landscapeInterstitialConfig4();
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT){
                if(portraitImageInfo != null){
                    interstitialName = AdSlotIds.portraitInterstitialByConfig();
                }else if(landscapeImageInfo != null){
                    interstitialName = AdSlotIds.portraitInterstitialConfig4();
                }
            }
        }else{
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                interstitialConfig = AdConfig.getInstance().getWeightedPicker("interstitial_l");
                if(interstitialConfig != null) {
                    // The weighted slot names the layout family. A case whose image is missing, or
                    // a slot name matching no case, leaves the name null so the no-image layout is
                    // used below.
                    String picked = interstitialConfig.pickWeightedSlot();
                    switch (picked) {
                        case "l_i_1":
                            if (landscapeImageInfo != null) {
                                interstitialName = AdSlotIds.landscapeInterstitialRandom2();
                            } else if (portraitImageInfo != null) {
                                interstitialName = AdSlotIds.landscapeInterstitial4();
                            }
                            break;
                        case "l_i_2":
                            if (landscapeImageInfo != null) {
                                interstitialName = AdSlotIds.landscapeInterstitial3();
                            } else if (portraitImageInfo != null) {
                                interstitialName = AdSlotIds.landscapeInterstitial4();
                            }
                            break;
                        case "l_i_3":
                            if(portraitImageInfo != null) {
                                interstitialName = AdSlotIds.landscapeInterstitial4();
                            }
                            break;
                        case "l_i_4":
                            interstitialName = AdSlotIds.noImageSlot();
                            break;
                    }
                } else {
                    //没有取到权重配置
                    if (landscapeImageInfo != null){
                        interstitialName = AdSlotIds.landscapeInterstitialRandom3();
                    }else if(portraitImageInfo != null){
                        interstitialName = AdSlotIds.landscapeInterstitialAlt4();
                    }
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖版
                interstitialConfig = AdConfig.getInstance().getWeightedPicker("interstitial_p");
                if(interstitialConfig != null) {
                    String picked = interstitialConfig.pickWeightedSlot();
                    switch (picked) {
                        case "p_i_1":
                            if(portraitImageInfo != null) {
                                interstitialName = AdSlotIds.portraitInterstitialRandom2();
                            }
                            break;
                        case "p_i_2":
                            if(portraitImageInfo != null) {
                                interstitialName = AdSlotIds.portraitInterstitial3();
                            }
                            break;
                        case "p_i_3":
                            if (landscapeImageInfo != null) {
                                interstitialName = AdSlotIds.portraitInterstitialAlt4();
                            } else if (portraitImageInfo != null) {
                                interstitialName = AdSlotIds.portraitInterstitialRandom2();
                            }
                            break;
                        case "p_i_4":
                            interstitialName = AdSlotIds.noImageSlot();
                            break;
                    }
                } else {
                    //没有取到权重配置
                    if (landscapeImageInfo != null){
                        interstitialName = AdSlotIds.portraitInterstitial4();
                    }else if(portraitImageInfo != null){
                        interstitialName = AdSlotIds.portraitInterstitialRandom3();
                    }
                }
            }
        }

        //最后没有获取到,默认noImage dialog...
        if (TextUtils.isEmpty(interstitialName)) {
            interstitialName = AdSlotIds.noImageSlot();
        }

        // Any findViewById below may return null, since each layout holds a different subset of
        // views.
        setContentView(ResourceHelper.getLayout(interstitialName));
        //layout
        adLayout = findViewById(ResourceHelper.getId("adLayout"));
        //image
        portraitAdImage = findViewById(ResourceHelper.getId("adImageViewP"));
        landscapeAdImage = findViewById(ResourceHelper.getId("adImageViewL"));
        leftCloseButton = findViewById(ResourceHelper.getId("leftCloseBtn"));
        rightCloseButton = findViewById(ResourceHelper.getId("rightCloseBtn"));
        triangleImage = findViewById(ResourceHelper.getId("triangleImageView"));
        adIcon = findViewById(ResourceHelper.getId("adIconImageView"));
        adTitle = findViewById(ResourceHelper.getId("adTitleTextView"));
        adDesc = findViewById(ResourceHelper.getId("adDescTextView"));
        moreButton = findViewById(ResourceHelper.getId("moreBtn"));
        yesButton = findViewById(ResourceHelper.getId("yesBtn"));
        noButton = findViewById(ResourceHelper.getId("noBtn"));

        if (yesButton != null) {
            // getActionName gives a string resource name, which ResourceHelper resolves for the
            // button text.
            String actionName = adData.getActionName();
            yesButton.setText(ResourceHelper.getString(actionName));
        }
        String interstitialBtnSlot = AdSlotIds.closeButtonSlot();

        if(leftCloseButton != null) {
            leftCloseButton.setImageResource(ResourceHelper.getDrawable(interstitialBtnSlot));
        }

        if(rightCloseButton != null) {
            rightCloseButton.setImageResource(ResourceHelper.getDrawable(interstitialBtnSlot));
        }

        // Zero, meaning no wait, unless a weighted picker with a positive rank is in use.
        int closeButtonDelay = 0;
        // Example: rank 6 gives a delay of 3 to 5 ms, rank 1 none.
        if(interstitialConfig != null && interstitialConfig.rank > 0){
            // delay before the close button shows: random between rank/2 and rank
            Random random = new Random();
            closeButtonDelay = random.nextInt(interstitialConfig.rank - interstitialConfig.rank/2) + interstitialConfig.rank/2;
        }

        //triangle image visibility
        if (triangleImage != null) {
            triangleImage.setImageResource(ResourceHelper.getDrawable(AdSlotIds.triangleSlot()));
            if (interstitialConfig != null) {
                // With no picker the triangle keeps the visibility the layout gives it.
                if (interstitialConfig.rollChance()) {
                    triangleImage.setVisibility(View.VISIBLE);
                } else {
                    triangleImage.setVisibility(View.GONE);
                }
            }
        }

        //close button side
        if (interstitialConfig != null) {
            // sortOrder 0 picks a side at random with even odds, 1 is left and 2 is right; any
            // other value keeps closeSide as it was, 1 by default.
            switch (interstitialConfig.sortOrder) {
                // random
                case 0:
                    Random random = new Random();
                    //0,1
                    int side = random.nextInt(2);
                    if (side == 0) {
                        closeSide = 1;
                    } else {
                        //right
                        closeSide = 2;
                    }

                    break;
                // left
                case 1:
                    closeSide = 1;
                    break;
                case 2:
                    //right
                    closeSide = 2;
                    break;
                default:
                    break;
            }
        }


        //hide the close button on the chosen side until the delay task runs
        if (closeSide == 1) {
            leftCloseButton.setVisibility(View.INVISIBLE);
        } else {
            rightCloseButton.setVisibility(View.INVISIBLE);
        }

        // new Handler() binds to the calling thread's looper, so showAd has to run on a thread
        // that has one, in practice the main thread.
        new Handler().postDelayed(new InterstitialCloseTask(this), closeButtonDelay);



        //icon
        if (adIcon != null) {
            if (adData != null) {
                // res is overwritten as each image is set up, so after showAd it holds the last
                // one: the portrait image's b when the layout has a portrait image view.
                adData.res = adData.icon;
            }
            AdManager.getInstance().loadImage(adData.iconurl, adIcon);
        }

        //image
        if (landscapeAdImage != null) {

            // Picked again, so the image shown may differ from the one checked when the layout was
            // chosen; a null pick ends showAd with false before the remaining wiring.
            landscapeImageInfo = adData.getRandomImageByType("l");
            if(landscapeImageInfo == null) return false;
            adData.res = landscapeImageInfo.b;
            String landscapeImageUrl = GlobalAdConfig.buildImageUrl(AdManager.imageBaseUrl, landscapeImageInfo.b);

            AdManager.getInstance().loadImage(landscapeImageUrl, landscapeAdImage);

            landscapeAdImage.setOnClickListener(new InterstitialLandscapeClickListener(this));
        }
        if (portraitAdImage != null) {

            portraitImageInfo = adData.getRandomImageByType("p");
            if(portraitImageInfo == null) return false;
            adData.res = portraitImageInfo.b;

            String portraitImageUrl = GlobalAdConfig.buildImageUrl(AdManager.imageBaseUrl, portraitImageInfo.b);
            AdManager.getInstance().loadImage(portraitImageUrl, portraitAdImage);

            portraitAdImage.setOnClickListener(new InterstitialPortraitClickListener(this));
        }


        //adjust image size
        if(portraitAdImage != null && ("dordevo_interstitial_p_i_1".equals(interstitialName) || "dordevo_interstitial_p_i_2".equals(interstitialName)) ) {

            ViewGroup.LayoutParams layoutParams = portraitAdImage.getLayoutParams();

            float imageWidth = 480;
            float imageHeight = 854;
            int containerWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8f);
            int containerHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.9f);


            float ratioImage = imageWidth / imageHeight;
            float ratioScreen = containerWidth * 1.0f / (containerHeight * 1.0f);
            float scale;

            // On a 1080x1920 screen the box is 864x1728, a ratio of 0.5 against the image's 0.562,
            // so width decides: scale 1.8 gives 864x1537.
            if (ratioImage < ratioScreen) {
                //图片更长 以高为准
                scale = containerHeight * 1.0f / imageHeight;
            } else {
                //图片更宽 以宽为准
                scale = containerWidth * 1.0f / imageWidth;
            }

            int width = (int) (scale * imageWidth);
            int height = (int) (scale * imageHeight);

            layoutParams.width = width;
            layoutParams.height = height;

        }else if(landscapeAdImage != null &&  ("dordevo_interstitial_l_i_1".equals(interstitialName) || "dordevo_interstitial_l_i_2".equals(interstitialName)) ){
            ViewGroup.LayoutParams layoutParams = landscapeAdImage.getLayoutParams();

            float imageWidth = 1024;
            float imageHeight = 500;

            int containerWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9f);
            int containerHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.9f);

            //调整图片大小为一个较好的显示

            float ratioImage = imageWidth / imageHeight;
            float ratioScreen = containerWidth * 1.0f / (containerHeight * 1.0f);
            float scale;

            // On a 1920x1080 screen the box is 1728x972, a ratio of 1.78 against the image's 2.05,
            // so width decides: scale 1.6875 gives 1728x843.
            if (ratioImage < ratioScreen) {
                //图片更长 以高为准
                scale = containerHeight * 1.0f / imageHeight;
            } else {
                //图片更宽 以宽为准
                scale = containerWidth * 1.0f / imageWidth;
            }

            int width = (int) (scale * imageWidth);
            int height = (int) (scale * imageHeight);

            layoutParams.width = width;
            layoutParams.height = height;

        }else if(portraitAdImage != null &&  "dordevo_interstitial_l_i_4".equals(interstitialName)){
            ViewGroup.LayoutParams layoutParams = portraitAdImage.getLayoutParams();

            float imageWidth = 480;
            float imageHeight = 854;
            int containerWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.4f);
            int containerHeight = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.9f);


            float ratioImage = imageWidth / imageHeight;
            float ratioScreen = containerWidth * 1.0f / (containerHeight * 1.0f);
            float scale;

            // This layout puts a portrait image on a landscape screen at 40% width. On 1920x1080
            // the box is 768x972, a ratio of 0.79, so height decides and the image becomes about
            // 546x972.
            if (ratioImage < ratioScreen) {
                //图片更长 以高为准
                scale = containerHeight * 1.0f / imageHeight;
            } else {
                //图片更宽 以宽为准
                scale = containerWidth * 1.0f / imageWidth;
            }

            int width = (int) (scale * imageWidth);
            int height = (int) (scale * imageHeight);

            layoutParams.width = width;
            layoutParams.height = height;
        }
        //ad title
        if (adTitle != null) {
            adTitle.setText(adData.title);
        }

        if (adDesc != null) {
            adDesc.setText(adData.ldesc);
        }


        if (leftCloseButton != null) {
            leftCloseButton.setOnClickListener(new InterstitialLeftCloseListener(this));
        }
        if (rightCloseButton != null) {
            rightCloseButton.setOnClickListener(new InterstitialRightCloseListener(this));
        }

        if(moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            if (AdActionManager.getInstance().isEnabled()) {
                moreButton.setOnClickListener(new InterstitialMoreListener(this));
            } else {
                //更多功能关闭了
                moreButton.setVisibility(View.GONE);
            }
        }

        if (yesButton != null) {
            yesButton.setOnClickListener(new InterstitialYesListener(this));
        }
        if (noButton != null) {
            noButton.setOnClickListener(new InterstitialNoListener(this));
        }
        // Fired at the end of showAd, before the dialog is actually shown.
        if(listener != null) {
            listener.onAdShown(adData.adBase);
        }

        if(adLayout != null) {
            // A tap anywhere on the ad layout counts as an ad click.
            adLayout.setOnClickListener(new InterstitialLayoutClickListener(this));
        }
        return true;
    }

    /**
     * Uses strictly greater: with 3000 ms, a close exactly 3000 ms after construction is still
     * refused.
     */
    private boolean canClose() {
        if((System.currentTimeMillis() - openTimeMillis) > closeDelayMillis) {
            return true;
        }
        return false;
    }

    /**
     * 1 means left and 2 means right; showAd sets it and InterstitialCloseTask reads it.
     */
    int closeSide = 1;

    /**
     * The listener is told of every click, but the click is only reported when trackClicks is on.
     */
    final void onAdClick() {
        AdClickHandler.handleClick(getContext(), adData, AdManager.interstitialType);
        if(listener != null) {
            listener.onAdClicked(adData.adBase);
        }

        if(trackClicks) {
            AdStatReporter.getInstance().report(null, AdManager.interstitialType, "click", adData);
        }
    }

    private void onCloseRequest() {
        // A refused close is only logged; the dialog stays open and no event is sent.
        if(canClose()) {
            if(listener != null) {
                listener.onAdClosed(adData.adBase);
            }

            dismiss();
        } else {
            AdLog.log("self", AdManager.interstitialType, "delay no close");
        }
    }

    /**
     * Opens the "more" page and does not close the dialog.
     */
    final void onMoreClick() {
        AdActionManager.getInstance().openMore(context);
    }

    final void onNoClick() {
        onCloseRequest();
    }

    @Override
    public void onBackPressed(){
        //a closeDelay of -1 disables closing with back
        if(AdConfig.getInstance().closeDelay == -1) return;
        // Any other closeDelay lets back close through the same delay check as the no button.
        onCloseRequest();
    }
}
