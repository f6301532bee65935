package com.draberio.bundle.manager.core.loader.model

import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DRNSubPackageMeta
import com.draberio.bundle.manager.model.DrnBundleMeta
import java.lang.ref.WeakReference

/** What a loader is asked to load. */
open class BundleLoadParams(
    val bundleName: String,
    val bundleVersion: String = "",
    val traceContext: BundleTraceContext = BundleTraceContext(),
)

/** A bundle and the caller told when it is on the device. */
class MainBundleParams(
    bundleName: String,
    bundleVersion: String,
    val callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>,
    traceContext: BundleTraceContext = BundleTraceContext(),
) : BundleLoadParams(bundleName, bundleVersion, traceContext)

/** A sub-package of a bundle build already on the device. */
class SubPackageParams(
    bundleName: String,
    bundleVersion: String,
    val buildVersion: Long,
    val subPackageName: String,
    val weakCallback: WeakReference<(DRNBundleResult<DRNSubPackageMeta>.() -> Unit)>,
    traceContext: BundleTraceContext = BundleTraceContext(),
) : BundleLoadParams(bundleName, bundleVersion, traceContext)
