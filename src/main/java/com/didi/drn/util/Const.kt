/*
 * Shared compile-time keys for page, bundle, engine and render tracking: PascalCase stage names,
 * snake_case event names, camelCase timing markers, human-readable labels, and small numeric type,
 * mode and error codes. Every member is a const val, so its value is copied into each caller at
 * compile time, and a change reaches callers only once they are recompiled.
 */
package com.didi.drn.util

object Const {
  /**
   * Any comparison with this text is exact, so case, spacing and punctuation must stay as written.
   */
  const val BIG_FILE_OPEN_ERROR = "JSBigFileString::fromPath - Could not open file"
  /**
   * This is a prefix rather than a full key: joined with ROUTER, for example, it gives
   * PRELOAD_router.
   */
  const val PRELOAD_PREFIX = "PRELOAD_"
  const val ROUTER = "router"
  const val BIZ_BUNDLE_LOAD_START = "bizBundleLoadStart"
  const val BIZ_BUNDLE_REQUEST_START = "bizBundleRequestStart"
  const val BIZ_BUNDLE_REQUEST_END =  "bizBundleRequestEnd"
  const val BIZ_BUNDLE_LOAD_END = "bizBundleLoadEnd"
  const val DRN_BASE_THIRD_PARTY = "drn-base-dependency-third-party"
  const val DRN_BASE_NAME = "drn-base"
  /**
   * Holds the same value as PAGE_VIEW, so any check by value treats the two names as one key.
   */
  const val PAGE_VIEW_NAME = "page_view"
  const val FCP_LABEL = "FCP"
  const val PAGE_PATH = "/page"
  /**
   * FRAGMENT_PATH begins with PAGE_PATH, so a startsWith(PAGE_PATH) test matches both /page and
   * /page/fragment.
   */
  const val FRAGMENT_PATH = "/page/fragment"
  const val CAUSE = "cause"
  const val IS_FATAL = "isFatal"
  const val PAGE_VIEW = "page_view"
  /**
   * ERROR_CODE_0, ERROR_CODE_1 and ERROR_CODE_2 run -100000, -100001 and -100002. The other two
   * are declared at the end of the object.
   */
  const val ERROR_CODE_1 = -100001
  /**
   * Labels with Chinese text are display strings that sit beside the event keys; this one reads
   * page visit.
   */
  const val PAGE_VISIT_LABEL = "页面访问"
  const val END = "end"
  const val SDK_INIT = "sdk_init"
  const val OPEN_PAGE_STAGE = "OpenPage"
  const val GET_ENGINE_START_STAGE = "GetEngineStart"
  const val LOAD_BASE_BUNDLE_START_STAGE = "LoadBaseBundleStart"
  const val LOAD_BIZ_BUNDLE_START_STAGE = "LoadBizBundleStart"
  const val BUNDLE_DOWNLOAD_BIZ = "drn_bundle_download_biz"
  const val PAGE_FIRST_RENDER = "PageFirstRender"
  /**
   * BIZ_BUNDLE_DOWNLOAD_TITLE has identical text, so either name yields the same label.
   */
  const val BIZ_BUNDLE_DOWNLOAD_LABEL = "Biz Bundle 下载"
  const val PAGE_RENDER_START_STAGE = "PageRenderStart"
  const val BIZ_BUNDLE_DOWNLOAD_TITLE = "Biz Bundle 下载"
  const val PAGE_RENDER_END_STAGE = "PageRenderEnd"
  const val BASE_BUNDLE_DOWNLOAD = "drn_bundle_download_base"
  const val PAGE_RENDER_STAGE = "PageRender"
  const val BASE_BUNDLE_DOWNLOAD_LABEL = "Base Bundle 下载"
  /**
   * PAGE_QUIT_EVENT carries the same page_quit value.
   */
  const val PAGE_QUIT = "page_quit"
  const val PAGE_QUIT_LABEL = "页面退出"
  const val FETCH_BUNDLE_START_STAGE = "FetchBundleStart"
  const val FETCH_BUNDLE_END_STAGE = "FetchBundleEnd"
  const val GET_ENGINE_END_STAGE = "GetEngineEnd"
  const val PAGE_ERROR_RELOAD = "drn_page_error_reload"
  const val LOAD_BASE_BUNDLE_END_STAGE = "LoadBaseBundleEnd"
  const val PAGE_ERROR_FALLBACK_RETRY_LABEL = "错误兜底页重试"
  const val LOAD_BIZ_BUNDLE_END_STAGE = "LoadBizBundleEnd"
  const val PAGE_ERROR_ENFORCE_UPGRADE = "drn_page_error_enforce_upgrade"
  const val FETCH_ENGINE_START = "fetch_engine_start"
  const val PAGE_ERROR_ENFORCE_UPGRADE_SHOW = "drn_page_error_enforce_upgrade_show"
  const val FETCH_ENGINE_END = "fetch_engine_end"
  const val ENFORCE_UPGRADE_LABEL = "强制升级"
  const val ENGINE_BUNDLE_LOAD_START = "engine_bundle_load_start"
  const val PRELOAD_BIZ = "preload_biz"
  const val ENGINE_BUNDLE_LOAD_END = "engine_bundle_load_end"
  const val NEW_ROUTER = "new_router"
  const val PAGE_RENDER_START_EVENT = "page_render_start"
  const val REUSE = "reuse"
  const val PAGE_RENDER_END_EVENT = "page_render_end"
  const val PAGE_QUIT_EVENT = "page_quit"
  const val PAGE_ERROR = "drn_page_error"
  const val APP_BACKGROUND = "drn_app_background"
  const val BACK_PRESSED = "back_pressed"
  const val DISPATCH_DRAW_ERROR = "dispatch_draw_error"
  const val METRIC = "metric"
  const val STAGE = "stage"
  const val DRAW_ERROR_NAME = "drawError"
  /**
   * Same value as FCP_LABEL.
   */
  const val FCP_NAME = "FCP"
  const val OPEN_PAGE_EVENT = "open_page"
  const val OPEN_PAGE_START = "openPageStart"
  const val BUNDLE_FETCH_BIZ = "bundle_fetch_biz"
  const val GET_ENGINE_START = "getEngineStart"
  const val GET_ENGINE_EVENT = "get_engine"
  const val GET_ENGINE_END = "getEngineEnd"
  const val BUNDLE_LOAD_BASE = "bundle_load_base"
  const val BASE_BUNDLE_LOAD_START = "baseBundleLoadStart"
  const val BUNDLE_LOAD_BIZ = "bundle_load_biz"
  const val DRN = "drn"
  const val BASE_BUNDLE_LOAD_END = "baseBundleLoadEnd"
  const val RENDER = "render"
  const val RENDER_START = "renderStart"
  const val RENDER_FINISH = "renderFinish"
  const val DRN_BASE = "drn_base"
  const val PAGE_RENDER_EVENT = "page_render"
  const val PAGE_FCP = "page_fcp"
  /**
   * Differs from PAGE_FCP only in letter case. String equality is case-sensitive, so page_fcp and
   * page_FCP are distinct keys.
   */
  const val PAGE_FCP_ALT = "page_FCP"
  const val PAGE_FSR = "page_FSR"
  const val FETCH_BUNDLE_START_EVENT = "fetch_bundle_start"
  const val FETCH_BUNDLE_END_EVENT = "fetch_bundle_end"
  const val ENGINE_BUNDLE_LOAD = "engine_bundle_load"
  const val NOT_APPLICABLE = "NA"
  const val JS_RUNTIME = "JS"
  const val BIZ_BUNDLE_LOAD_LABEL = "Biz Bundle 加载"
  const val BASE_BUNDLE_LOAD_LABEL = "Base Bundle 加载"
  const val BACKGROUND_TIMEOUT_RELOAD = "background_timeout_reload"
  /**
   * The TYPE codes run 0, 1, 2, 4, 5, 6 with no 3, so they cannot be used as a dense index range.
   */
  const val TYPE_NONE = 0
  const val TYPE_PAGE = 1
  const val TYPE_BIZ = 2
  const val TYPE_ENGINE = 4
  const val TYPE_RENDER = 5
  const val TYPE_FETCH = 6
  /**
   * The METRIC_TYPE and MODE codes are consecutive from 0, and each group names its 0 as NONE.
   */
  const val METRIC_TYPE_NONE = 0
  const val METRIC_TYPE_ONE = 1
  const val METRIC_TYPE_TWO = 2
  const val MODE_NONE = 0
  const val MODE_ONE = 1
  const val MODE_TWO = 2
  const val MODE_THREE = 3
  const val MODE_FOUR = 4
  const val ERROR_CODE_0 = -100000
  const val ERROR_CODE_2 = -100002
}
