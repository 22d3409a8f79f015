/*
 * Handles the config download response: the body is read as UTF-8, decrypted into config JSON,
 * applied to AdManager and then saved to ConfigStore. A failed request or any exception is only
 * logged.
 */
package ads.core;

import java.io.IOException;

class AdConfigCallback implements ResponseCallback {
    final AdManager manager;

    AdConfigCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        AdLog.log(e);
    }

    @Override
    public void onResponse(Response response) {
        try {
            String result = new String(response.body, "utf-8");
            String configJson = StringCipher.decrypt(result, "CONFIG_KEY_PLACEHOLDER");
            // Applied before it is saved, so a config that makes applyConfig throw is never
            // stored.
            manager.applyConfig(configJson);
            ConfigStore.getInstance().save(configJson);
        } catch (Exception e) {
            AdLog.log(e);
        }
    }
}
