// Stand-in for the UnionPay payment plugin's resource class. The one caller,
// com.MelvaLor.PayPlugin.PayPluginImage, uses only the class itself, for its class loader.
package plugin;

public class PluginResources {
}
