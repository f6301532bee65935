package com.didi.drn.download.pkg.download.trigger

import com.didi.drn.download.pkg.model.DownloadModel
import java.util.concurrent.ConcurrentHashMap

/** Downloads put off while the app is in the background or the network is weak, by task name. */
object DownloadStagingManager {
    val stagingBundles = ConcurrentHashMap<String, DownloadModel>()

    fun stage(model: DownloadModel) {
        stagingBundles[model.bundleAllName] = model
    }

    fun removeStagingBundle(taskId: String) {
        stagingBundles.remove(taskId)
    }
}
