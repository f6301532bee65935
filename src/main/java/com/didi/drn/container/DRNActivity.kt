package com.didi.drn.container

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.didi.drn.DRNInstance
import com.didi.drn.business.delegate.DRNDelegateManager
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.util.Logger

/**
 * The screen the router opens for a DRN link: the page's config (DRN_INSTANCE_CONFIG) and the key
 * of its business delegate (DRN_CONTAINER_DELEGATE) come in the intent.
 */
class DRNActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = intent.getSerializableExtra(EXTRA_CONFIG) as? DRNInstanceConfig
        if (config == null) {
            Logger.log(TAG, "no page config, closing")
            finish()
            return
        }
        // A recreated screen renders the page again in place of the restored (empty) fragment.
        val delegate = intent.getStringExtra(EXTRA_DELEGATE)?.let { DRNDelegateManager.get(it) }
        val fragment = DRNInstance.renderInFragmentWithDelegate(this, config, delegate)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }

    companion object {
        private const val TAG = "DRNActivity"
        const val EXTRA_CONFIG = "DRN_INSTANCE_CONFIG"
        const val EXTRA_DELEGATE = "DRN_CONTAINER_DELEGATE"
    }
}
