/*
 * Drives the engine's TurboModule the way JavaScript calls it. Each test gets the module by its
 * spec name from DRNTurboReactPackage and calls executeCommand with a command name, an optional
 * parameter map and a RecordingPromise. It then reads what the promise was resolved or rejected
 * with. Handled commands resolve with a map holding an int "code" and a "data" payload, while an
 * unknown command or a chunk load with no page rejects with a string code. Bundle state is read
 * from files under the app's filesDir, so the disk layout a test creates decides what is listed
 * and frozen.
 */
package com.didi.drn.turbo

import com.didi.drn.DRNEngine
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.testing.RecordingPromise
import com.didi.drn.testing.ShadowArguments
import com.facebook.fbreact.specs.NativeDRNEngineTurboModuleSpec
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The React bridge package is instrumented so that Robolectric shadows such as ShadowArguments can
 * apply to its classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = android.app.Application::class,
    shadows = [ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react.bridge"],
)
class DRNEngineTurboModuleTest {

    /** The host's part: the package gives the module JavaScript calls. */
    private fun module(): NativeDRNEngineTurboModuleSpec {
        // Runs for every call, so each test initialises the engine and gets its own
        // ReactApplicationContext and module.
        DRNEngine.init(RuntimeEnvironment.getApplication(), DRNSDKConfig.Builder().build())
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // The cast fails with ClassCastException if the package returns a module of another type
        // for this name.
        return DRNTurboReactPackage().getModule(NativeDRNEngineTurboModuleSpec.NAME, context) as NativeDRNEngineTurboModuleSpec
    }

    @Test
    fun commandsRunByNameAndAnswerThroughThePromise() {
        val module = module()
        val switched = RecordingPromise()
        module.executeCommand("BMSwitchEnvironment", JavaOnlyMap.of("environmentId", 3), switched)
        // A handled command resolves rather than rejects; the status sits in the map's int "code".
        assertEquals(DebugPanelStatus.SUCCESS.code, (switched.resolved as ReadableMap).getInt("code"))

        val env = RecordingPromise()
        module.executeCommand("BMGetCurrentEnvironment", null, env)
        // The environment id 3 set by the previous command on the same module is read back from
        // "data".
        assertEquals(3, (env.resolved as ReadableMap).getInt("data"))

        val unknown = RecordingPromise()
        module.executeCommand("NoSuchCommand", null, unknown)
        // An unknown name rejects instead of resolving, so the COMMAND_NOT_FOUND code arrives as a
        // string reject code, not as an int in a map.
        assertEquals(DebugPanelStatus.COMMAND_NOT_FOUND.code.toString(), unknown.rejectCode)
    }

    @Test
    fun onlyABundleVersionOnDiskCanBeFrozenAndRemovingItUnfreezesIt() {
        val module = module()
        // Assumes the command resolves with a map; a rejection leaves resolved null and the cast
        // fails.
        fun run(cmd: String, params: JavaOnlyMap?) = RecordingPromise().also { module.executeCommand(cmd, params, it) }.resolved as ReadableMap
        // Counts the entries of data.frozenBundles from a fresh list command.
        fun frozen() = run("BMListFrozenBundles", null).getMap("data")!!.getArray("frozenBundles")!!.size()

        // Freezing a version with no directory on disk still resolves with SUCCESS but freezes
        // nothing.
        val missing = run("BMSetBundleFreezeState", JavaOnlyMap.of("name", "demo", "version", "9.9.9", "isFrozen", true))
        assertEquals(DebugPanelStatus.SUCCESS.code, missing.getInt("code"))
        assertEquals(0, frozen())

        // Creates drn_bundles/demo/1.0.0 under filesDir, which the module then treats as an
        // installed version.
        java.io.File(RuntimeEnvironment.getApplication().filesDir, "drn_bundles/demo/1.0.0").mkdirs()
        run("BMSetBundleFreezeState", JavaOnlyMap.of("name", "demo", "version", "1.0.0", "isFrozen", true))
        assertEquals(1, frozen())
        // This is the only bundle on disk, so index 0 is demo 1.0.0, now reported as frozen.
        assertEquals(true, run("BMListBundles", null).getMap("data")!!.getArray("bundles")!!.getMap(0).getBoolean("isFrozen"))

        // Removing the version also drops its freeze: the frozen count and the bundle list both
        // fall back to 0.
        run("BMRemoveBundle", JavaOnlyMap.of("name", "demo", "version", "1.0.0"))
        assertEquals(0, frozen())
        assertEquals(0, run("BMListBundles", null).getMap("data")!!.getArray("bundles")!!.size())
    }

    @Test
    fun freezeWithoutTheStateAnswersMissingParameters() {
        val promise = RecordingPromise()
        module().executeCommand("BMSetBundleFreezeState", JavaOnlyMap.of("name", "demo", "version", "1.0.0"), promise)
        // Omitting isFrozen still resolves rather than rejects, with the UNEXPECTED_NATIVE_ERROR
        // code in the map.
        assertEquals(DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code, (promise.resolved as ReadableMap).getInt("code"))
    }

    @Test
    fun chunkLoadOutsideARunningPageIsRejected() {
        val promise = RecordingPromise()
        module().executeCommand("loadChunk", JavaOnlyMap.of("subPackageName", "detail"), promise)
        // With no running page, loadChunk rejects, and its reject code is the string "-10001".
        assertEquals("-10001", promise.rejectCode)
    }
}
