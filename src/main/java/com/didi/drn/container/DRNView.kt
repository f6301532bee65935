package com.didi.drn.container

import android.content.Context
import android.widget.FrameLayout
import com.didi.drn.api.core.DRNContainer

/** The view a DRN page is shown in; the page's container logic is its [InternalDRNContainerDelegate]. */
class DRNView internal constructor(
    context: Context,
    val containerType: ContainerType,
    private val containerDelegate: InternalDRNContainerDelegate,
) : FrameLayout(context), DRNContainer by containerDelegate {

    init {
        containerDelegate.attachContainer(this, containerType)
    }

    fun currentTraceId(): String = containerDelegate.currentTraceId()
}
