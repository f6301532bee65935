package com.draberio.bundle.manager.core.loader.impl

/** Where a sub-package's URL came from. */
enum class SubPackageSource(val value: Int) { Api(1), Combine(2) }
