package com.draberio.bundle.manager

import com.didi.drn.DRNEngine

/**
 * Where the bundle server and the sub-package CDN are, from the remote switch
 * `drn_bundle_manager_config` (params server_url, sub_package_base_url, sub_package_rule_url).
 */
class BundleManagerConfig {
    private fun read(field: String) = DRNEngine.getSwitchConfig().getString(TOGGLE, field, "")

    val serverUrl: String get() = read("server_url")
    val subPackageBaseUrl: String get() = read("sub_package_base_url")
    val subPackageRuleUrl: String get() = read("sub_package_rule_url")

    companion object {
        const val TOGGLE = "drn_bundle_manager_config"
    }
}
