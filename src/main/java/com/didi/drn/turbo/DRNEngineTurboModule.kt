/*
 * Exposes one command entry point to JavaScript: executeCommand finds an ITurboModuleCommand
 * through ServiceLoader by its commandName and passes it the React context, params and promise. If
 * no command matches, it rejects the promise instead. invalidate cancels sub-package loads tied to
 * this context, then runs the base teardown.
 */
package com.didi.drn.turbo

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.subpackage.LoadSubPackageCommand
import com.didi.sdk.logging.Logger
import com.didi.sdk.logging.LoggerFactory
import com.didichuxing.foundation.spi.ServiceLoader
import com.facebook.fbreact.specs.NativeDRNEngineTurboModuleSpec
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException

class DRNEngineTurboModule(
    private val context: ReactApplicationContext,
) : NativeDRNEngineTurboModuleSpec(context) {

  private val logger: Logger = LoggerFactory.getLogger("[DRN-engin-turbo-module]")

  @Throws(JSONException::class)
  override fun executeCommand(cmd: String, params: ReadableMap?, promise: Promise?) {
    logger.info("executeCommand, cmd = $cmd, params = $params")
    // ServiceLoader.load runs on every call. Providers are scanned in iteration order and the
    // first whose commandName equals cmd wins, so with duplicate names the earliest provider
    // handles the command.
    val services: Iterable<ITurboModuleCommand>? =
        ServiceLoader.load(ITurboModuleCommand::class.java)
    var turboModuleCommand: ITurboModuleCommand? = null
    if (services != null) {
      for (turboModuleCommandPro in services) {
        if (turboModuleCommandPro.commandName() == cmd) {
          turboModuleCommand = turboModuleCommandPro
          break
        }
      }
    }
    if (turboModuleCommand != null) {
      turboModuleCommand.execute(context, params, promise)
    } else {
      logger.error("executeCommand, cmd = $cmd, COMMAND_NOT_FOUND")
      // When promise is null, an unknown command is only logged. Otherwise the caller is rejected
      // with the COMMAND_NOT_FOUND code as a string plus the missing name.
      promise?.reject(DebugPanelStatus.COMMAND_NOT_FOUND.code().toString(), "not found cmd: $cmd")
    }
  }

  override fun invalidate() {
    LoadSubPackageCommand.cancelByTurboModuleInvalidate(this.context)
    super.invalidate()
  }
}
