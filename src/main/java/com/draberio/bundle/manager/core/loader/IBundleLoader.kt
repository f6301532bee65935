package com.draberio.bundle.manager.core.loader

import com.draberio.bundle.manager.core.loader.model.BundleLoadParams

/** Gets a bundle (or part of one) onto the device and tells the caller. */
interface IBundleLoader {
    suspend fun load(params: BundleLoadParams)
}
