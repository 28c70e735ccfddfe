// Stand-in for the RongCloud IM kit's plugin click listener type (io.rong.imkit.plugin.IPluginClickListener).
package io.rong.imkit.plugin;

public interface IPluginClickListener {
}
