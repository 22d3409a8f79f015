package com.dordevo.adx.sdk.utils.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import ads.core.AdLog;

/**
 * Lets a page's script call a registered {@link JsModule}'s static methods through prompt().
 * <p>
 * injectJs defines {@code JSBridge.call(module, method, param)} in the page; it sends
 * {@code protocol + "://" + module + "/" + method + "?" + encodeURIComponent(param)} to prompt(),
 * the WebChromeClient hands that message to callJsPrompt, and the method's String result (or
 * null) is what prompt() returns to the page. Example: {@code JSBridge.call("more", "gotoMarket", "2")}.
 */
public class JSBridge {

    private static final Config config = new Config();

    /** The protocol messages must start with and the modules that may be reached. */
    public static class Config {
        private String protocol;
        private final Map<String, Class<?>> modules = new HashMap<String, Class<?>>();

        public Config setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Config registerModule(Class<? extends JsModule> cls) {
            try {
                // The class is instantiated only to read its name, so it needs a public
                // no-argument constructor; if that fails the module is logged and left out. A
                // second module with the same name replaces the first.
                modules.put(cls.newInstance().getModuleName(), cls);
            } catch (Exception e) {
                AdLog.error("registerModule error", e);
            }
            return this;
        }
    }

    public static Config getConfig() {
        return config;
    }

    /** Defines JSBridge.call in the page now loaded. */
    public static void injectJs(WebView webView) {
        // setProtocol must run first, or the text "null" becomes the protocol here and in
        // callJsPrompt's prefix. A null param is sent as an empty string, so the method never gets
        // the word "null".
        webView.evaluateJavascript("window.JSBridge={call:function(m,f,p){return prompt('"
                + config.protocol + "://'+m+'/'+f+'?'+encodeURIComponent(p==null?'':p));}};", null);
    }

    /**
     * Runs the method a prompt message names, as method(activity, param); null for a message of
     * another protocol, an unknown module or method, or a method that returns nothing.
     */
    public static String callJsPrompt(Activity activity, WebView webView, String message) {
        String prefix = config.protocol + "://";
        if (message == null || !message.startsWith(prefix)) {
            return null;
        }
        try {
            String rest = message.substring(prefix.length());
            int query = rest.indexOf('?');
            String path = query < 0 ? rest : rest.substring(0, query);
            // Uri.decode undoes the page's encodeURIComponent; with no '?' the param is "".
            String param = query < 0 ? "" : Uri.decode(rest.substring(query + 1));
            // With no '/' this is -1 and the substring below throws; the catch then logs and
            // returns null.
            int slash = path.indexOf('/');
            Class<?> cls = config.modules.get(path.substring(0, slash));
            String name = path.substring(slash + 1);
            if (cls == null) {
                return null;
            }
            // The first static method with this name and two parameters wins. Parameter types are
            // not checked, so a mismatch throws in invoke and ends as null.
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterTypes().length == 2) {
                    // Static, so there is no receiver.
                    Object result = m.invoke(null, activity, param);
                    return result == null ? null : result.toString();
                }
            }
        } catch (Exception e) {
            AdLog.error("callJsPrompt error: " + message, e);
        }
        return null;
    }
}
