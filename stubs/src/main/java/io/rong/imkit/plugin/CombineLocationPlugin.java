// Stand-in for the RongCloud IM kit's combined location plugin (io.rong.imkit.plugin.CombineLocationPlugin):
// here the same as DefaultLocationPlugin.
package io.rong.imkit.plugin;

public class CombineLocationPlugin extends DefaultLocationPlugin {
}
