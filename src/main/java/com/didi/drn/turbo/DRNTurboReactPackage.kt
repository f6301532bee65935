/*
 * Gives React Native the engine's own TurboModule. getModule builds a DRNEngineTurboModule when
 * asked for its spec name, and the info provider advertises that one module under the same name
 * and class. This lets the runtime know the module exists before it asks for it.
 */
package com.didi.drn.turbo

import com.facebook.fbreact.specs.NativeDRNEngineTurboModuleSpec
import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/** The engine's own modules, added to every React host the engine makes. */
class DRNTurboReactPackage : TurboReactPackage() {

    /**
     * Any other name gives null, which leaves it to other packages. Each matching call builds a
     * new module instance.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        when (name) {
            NativeDRNEngineTurboModuleSpec.NAME -> DRNEngineTurboModule(reactContext)
            else -> null
        }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        // The last flag marks the module as a TurboModule. The name here must match the one
        // getModule answers to.
        mapOf(
            NativeDRNEngineTurboModuleSpec.NAME to ReactModuleInfo(
                NativeDRNEngineTurboModuleSpec.NAME,
                DRNEngineTurboModule::class.java.name,
                false, false, false, true
            )
        )
    }
}
