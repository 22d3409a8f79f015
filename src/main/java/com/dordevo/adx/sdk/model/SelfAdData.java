package com.dordevo.adx.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.core.AdManager;

/**
 * An in-house ad (an app of ours) from the ad config: its texts, icon, images and task.
 * <p>
 * Config keys read by {@link #fromJson}, each the name of the field it fills:
 * "pkg" (the app's package name), "url" (a link to open instead of the store page, e.g. the page a
 * follow task points to), "icon" (icon path), "iconurl" (icon URL), "tasktype" (AdManager.SELF_TASK_TYPE,
 * "install" or "follow"), "coins" (int reward), "weight" (int; -1 keeps the ad out of weighted picks),
 * "title", "ldesc", "sdesc", "offer_title", "offer_ldesc", "offer_sdesc" (offer wall texts; empty
 * means the plain ones), "images" (array of {"a": "l"|"s"|"p", "b": image path}).
 */
public class SelfAdData {
    public String pkg;
    public String url;
    public String icon;
    public String iconurl;
    public String tasktype;
    public int coins;
    public int weight;
    public String title;
    public String ldesc;
    public String sdesc;
    public String offer_title;
    public String offer_ldesc;
    public String offer_sdesc;
    /**
     * Never null. fromJson appends the images in array order.
     */
    public List<SelfImageInfo> images = new ArrayList<SelfImageInfo>();

    /** The creative last put on screen (the icon or an image path); reports name it. */
    public String res;
    /** Set by the loader once the ad's icon and images are fetched. */
    public boolean loaded;
    /** What listeners receive for this ad: name "self". */
    public AdBase adBase = new AdBase();

    public static SelfAdData fromJson(JSONObject json) {
        SelfAdData ad = new SelfAdData();
        // Missing keys give empty strings, and missing or non-numeric ints give 0.
        ad.pkg = json.optString("pkg");
        ad.url = json.optString("url");
        ad.icon = json.optString("icon");
        ad.iconurl = json.optString("iconurl");
        ad.tasktype = json.optString("tasktype");
        ad.coins = json.optInt("coins");
        ad.weight = json.optInt("weight");
        ad.title = json.optString("title");
        ad.ldesc = json.optString("ldesc");
        ad.sdesc = json.optString("sdesc");
        ad.offer_title = json.optString("offer_title");
        ad.offer_ldesc = json.optString("offer_ldesc");
        ad.offer_sdesc = json.optString("offer_sdesc");
        JSONArray imageArray = json.optJSONArray("images");
        // A missing "images" array leaves the list empty.
        for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
            JSONObject img = imageArray.optJSONObject(i);
            SelfImageInfo info = new SelfImageInfo();
            info.a = img.optString("a");
            info.b = img.optString("b");
            ad.images.add(info);
        }
        // Every ad built here reports as "self" to listeners.
        ad.adBase.name = "self";
        return ad;
    }

    public boolean isLoad() {
        return loaded;
    }

    /** Any one of the images, or null when there is none. */
    public SelfImageInfo getRandomImage() {
        // A uniform pick. weight plays no part here.
        return pick(images);
    }

    /** One of the images of shape type ("l", "s" or "p"), or null. */
    public SelfImageInfo getRandomImageByType(String type) {
        List<SelfImageInfo> list = new ArrayList<SelfImageInfo>();
        for (SelfImageInfo info : images) {
            // Exact, case-sensitive match, so "L" finds nothing.
            if (type.equals(info.a)) {
                list.add(info);
            }
        }
        return pick(list);
    }

    /**
     * The image for the exit dialog: a square one (only the exit dialog has a layout for them),
     * otherwise any image.
     */
    public SelfImageInfo getRandomImageByExit() {
        // Example: with images l, s and p you get the s one. With only l and p you get either.
        SelfImageInfo info = getRandomImageByType("s");
        return info != null ? info : getRandomImage();
    }

    /**
     * Name of the string resource for the action button: "dordevo_action_open" when the app is
     * already installed, otherwise "dordevo_action_install".
     */
    public String getActionName() {
        Context context = AdManager.getInstance().getContext();
        // Installed means the app has a launch activity. On newer Android a package the app cannot
        // see also gives null, and then the install text is shown.
        if (!TextUtils.isEmpty(pkg) && context.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
            return "dordevo_action_open";
        }
        return "dordevo_action_install";
    }

    private static SelfImageInfo pick(List<SelfImageInfo> list) {
        // A fresh Random on each call. An empty list gives null instead of reaching nextInt(0),
        // which would throw.
        return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }
}
