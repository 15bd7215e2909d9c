/*
 * Exposes the stored session tokens to JavaScript running in a WebView, but only when the current
 * page's host passes the host check. setCurrentUrl must be called with the loaded page's URL
 * before JavaScript asks for the session, because getSessionJSON parses that value at call time.
 * Parse failures and refused hosts go to the error listener rather than being thrown into
 * JavaScript, and the caller then gets null.
 */
package com.vallelix.controller.web_app;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vallelix.module.data.model.error.LocalError;
import com.vallelix.util.SharedStorageUtils;

import java.net.MalformedURLException;
import java.net.URL;

import nl.vallelix.g4sforyou.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VallelixNativeAppAuthBridge {

    public interface ErrorListener {
        void onError(Exception exception);
    }

    private final Context appContext;
    private String currentUrl;
    private final String apiBaseUrl;
    private final ErrorListener errorListener;
    private final SharedStorageUtils sharedStorageUtils;

    public VallelixNativeAppAuthBridge(Context appContext, String apiBaseUrl, ErrorListener errorListener, SharedStorageUtils sharedStorageUtils) {
        this.appContext = appContext;
        this.apiBaseUrl = apiBaseUrl;
        this.errorListener = errorListener;
        this.sharedStorageUtils = sharedStorageUtils;
    }

    @JavascriptInterface
    public String getSessionJSON() {
        JSONObject result = null;

        try {
            final String host = new URL(currentUrl).getHost();
            final String apiHost = new URL(apiBaseUrl).getHost();

            if (isAllowedToAuthenticate(host, apiHost)) {
                result = new JSONObject();
                result.put("accessToken", sharedStorageUtils.getValidAccessToken());
                result.put("accessTokenExpiryDate", sharedStorageUtils.getAccessTokenExpiryDate());
                result.put("refreshToken", sharedStorageUtils.getValidRefreshToken());

            } else {
                // A refused host is raised as a LocalError so it takes the same catch and listener
                // path as a URL parse failure. The message carries the refused host name.
                throw new LocalError(LocalError.Code.SECURITY, null, null, appContext.getString(R.string.ERROR_SECURITY_WEBSITE_BLOCKED, host));
            }
        } catch (MalformedURLException | JSONException | LocalError e) {
            errorListener.onError(e);
        }

        // result is still null when a URL failed to parse or the host was refused, so JavaScript
        // receives null in those cases.
        return result != null ? result.toString() : null;
    }

    // Session tokens are only handed to Vallelix hosts or to the API host and its subdomains.
    private boolean isAllowedToAuthenticate(String host, String apiHost) {
        // Every suffix starts with a dot, so "vallelix.com" itself is refused unless it equals the
        // API host, while any subdomain passes.
        return host.endsWith(".vallelix.com")
                || host.endsWith(".test.vallelix.nl")
                || host.equals(apiHost)
                || host.endsWith("." + apiHost);
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
