/*
 * Collects camera options into a mutable set that mergeConfig fills and getOptions reads back as a
 * snapshot. Both branches on kind create the same empty set.
 */
package camera

import camera.builder.ConfigBuilder
import camera.capture.Options
import camera.options.EditableConfig
import camera.options.MutableOptions
import camera.options.OptionsConfig
import camera.options.OptionsSnapshot

class CameraConfigAdapter(val kind: Int) : ConfigBuilder {
    val config: MutableOptions = when (kind) {
        1 -> MutableOptions.create()
        else -> MutableOptions.create()
    }

    /**
     * Both branches throw NullPointerException for every kind, so no caller gets an editable
     * config here.
     */
    override fun getEditableConfig(): EditableConfig {
        return when (kind) {
            0 -> throw NullPointerException()
            else -> throw NullPointerException()
        }
    }

    fun getOptions(): Options {
        return Options(OptionsSnapshot.from(config))
    }

    /**
     * Copies each option of newConfig together with its own priority and value into config.
     */
    fun mergeConfig(newConfig: OptionsConfig) {
        for (option in newConfig.listOptions()) {
            val priority = newConfig.getPriority(option)
            val value = newConfig.getValue(option)
            config.insertOption(option, priority, value)
        }
    }

}
