/*
 * Declares an engine-neutral contract for configuring a web view, so callers set zoom, fonts,
 * storage, caching, file and network access, JavaScript and user agent through one type. Many
 * options pair a setter with a getter or predicate of the same name. Numeric modes such as cache,
 * mixed content and force-dark pass as raw Int codes. Zoom density, text size, render priority,
 * plugin state and layout algorithm use the nested enums instead.
 */
package com.didi.onehybrid.api.core

import android.content.Context

interface IWebSettings {
    fun setSupportZoom(support: Boolean)
    /**
     * Text zoom is a plain Int, separate from the TextSize enum pair further down, and nothing in
     * the interface ties the two together.
     */
    fun setTextZoom(textZoom: Int)
    fun getTextZoom(): Int
    fun setDatabasePath(databasePath: String?)
    fun setAppCachePath(appCachePath: String?)
    fun setAppCacheMaxSize(appCacheMaxSize: Long)
    fun setAppCacheEnabled(flag: Boolean)
    fun setFantasyFontFamily(font: String?)
    fun setCursiveFontFamily(font: String?)
    fun setStandardFontFamily(font: String?)
    fun setFixedFontFamily(font: String?)
    fun setSerifFontFamily(font: String?)
    fun setSansSerifFontFamily(font: String?)
    fun setDefaultFontSize(size: Int)
    fun setDefaultFixedFontSize(size: Int)
    fun setGeolocationDatabasePath(databasePath: String?)
    fun setDefaultTextEncodingName(encoding: String?)
    fun setAllowContentAccess(allow: Boolean)
    /**
     * Default zoom is set and read as a ZoomDensity constant, and its number is reachable through
     * the constant's value.
     */
    fun setDefaultZoom(zoom: ZoomDensity)
    fun getDefaultZoom(): ZoomDensity

    /**
     * Like cache mode and mixed-content mode, force-dark takes a raw Int with no constants defined
     * here, so callers must supply codes the implementation accepts.
     */
    fun setForceDark(forceDark: Int)

    fun getForceDark(): Int

    fun setOffscreenPreRaster(enabled: Boolean)

    fun getOffscreenPreRaster(): Boolean

    fun setAllowFileAccess(allow: Boolean)
    fun setLoadsImagesAutomatically(flag: Boolean)
    fun setSaveFormData(save: Boolean)
    fun setSavePassword(save: Boolean)
    fun setBlockNetworkLoads(flag: Boolean)
    fun getBlockNetworkLoads(): Boolean
    fun setBlockNetworkImage(flag: Boolean)
    fun setLayoutAlgorithm(l: LayoutAlgorithm)
    fun setDatabaseEnabled(flag: Boolean)
    fun setMinimumFontSize(size: Int)
    fun setSupportMultipleWindows(support: Boolean)
    fun setCacheMode(mode: Int)
    fun getAllowContentAccess(): Boolean
    fun supportZoom(): Boolean
    fun getDefaultTextEncodingName(): String?
    fun getAllowFileAccess(): Boolean
    fun getBlockNetworkImage(): Boolean
    fun getJavaScriptCanOpenWindowsAutomatically(): Boolean
    fun setMixedContentMode(mode: Int)
    fun getMixedContentMode(): Int
    fun getMinimumFontSize(): Int
    fun getSavePassword(): Boolean
    fun getLayoutAlgorithm(): LayoutAlgorithm
    fun supportMultipleWindows(): Boolean
    fun getCacheMode(): Int
    /**
     * The getter may return null while the setter takes a non-null TextSize, so readers must
     * handle a missing value.
     */
    fun getTextSize(): TextSize?
    fun setTextSize(t: TextSize)
    fun getLoadWithOverviewMode(): Boolean
    fun setNeedInitialFocus(flag: Boolean)
    fun setJavaScriptEnabled(flag: Boolean)
    fun getJavaScriptEnabled(): Boolean
    fun setSafeBrowsingEnabled(enabled: Boolean)
    fun getSafeBrowsingEnabled(): Boolean
    fun setDefaultDatabasePath(enabled: Boolean)
    fun setAllowUniversalAccessFromFileURLs(flag: Boolean)
    fun setLoadWithOverviewMode(overview: Boolean)
    fun getDefaultFixedFontSize(): Int
    fun getSaveFormData(): Boolean
    fun setGeolocationEnabled(flag: Boolean)
    fun setMediaPlaybackRequiresUserGesture(require: Boolean)
    fun setJavaScriptCanOpenWindowsAutomatically(flag: Boolean)
    fun setAllowFileAccessFromFileURLs(flag: Boolean)
    fun getLoadsImagesAutomatically(): Boolean
    fun getUseWideViewPort(): Boolean
    fun setDisabledActionModeMenuItems(menuItems: Int)
    fun getDisabledActionModeMenuItems(): Int
    fun setRenderPriority(priority: RenderPriority)
    /**
     * The setter accepts null but the getter is declared non-null, so a null set does not read
     * back as null.
     */
    fun setPluginState(state: PluginState?)
    fun getPluginState(): PluginState
    fun setEnableSmoothTransition(enable: Boolean)
    fun enableSmoothTransition(): Boolean
    fun setDomStorageEnabled(flag: Boolean)
    fun getDomStorageEnabled(): Boolean
    fun getDatabasePath(): String?
    fun setMinimumLogicalFontSize(size: Int)
    fun getMinimumLogicalFontSize(): Int
    fun setBuiltInZoomControls(enabled: Boolean)
    fun getBuiltInZoomControls(): Boolean
    fun setDisplayZoomControls(enabled: Boolean)
    fun getDisplayZoomControls(): Boolean
    fun setLightTouchEnabled(enabled: Boolean)
    fun getLightTouchEnabled(): Boolean
    fun getDatabaseEnabled(): Boolean
    fun getDefaultFontSize(): Int
    fun getStandardFontFamily(): String?
    fun getSerifFontFamily(): String?
    fun getSansSerifFontFamily(): String?
    fun getFixedFontFamily(): String?
    fun getCursiveFontFamily(): String?
    fun getFantasyFontFamily(): String?
    fun getAllowFileAccessFromFileURLs(): Boolean
    fun getAllowUniversalAccessFromFileURLs(): Boolean
    fun setUseWideViewPort(use: Boolean)
    fun getMediaPlaybackRequiresUserGesture(): Boolean
    /**
     * The setter takes a nullable string but getUserAgentString is declared non-null.
     */
    fun setUserAgentString(ua: String?)
    fun getUserAgentString(): String
    /**
     * Unlike getUserAgentString, this needs a Context, accepts a null one, and may return null.
     */
    fun getDefaultUserAgent(context: Context?): String?
    enum class ZoomDensity(var value: Int) {
        // Each density carries an Int: FAR 150, MEDIUM 100, CLOSE 75, so the value falls as the
        // view gets closer.
        FAR(150), MEDIUM(100), CLOSE(75);
    }

    /**
     * Sizes step by 25 from 50 to 150, with NORMAL at 100.
     */
    enum class TextSize(var value: Int) {
        SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(125), LARGEST(150);
    }

    /**
     * These three enums carry no numbers, so callers work with the constants themselves.
     */
    enum class RenderPriority {
        NORMAL, HIGH, LOW
    }

    enum class PluginState {
        ON, ON_DEMAND, OFF
    }

    enum class LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }
}
