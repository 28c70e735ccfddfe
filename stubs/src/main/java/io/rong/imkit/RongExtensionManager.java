// Stand-in for the RongCloud IM kit's extension module registry (io.rong.imkit.RongExtensionManager).
// init registers a DefaultExtensionModule when no module is registered yet; a module gets onInit when
// it is registered.
package io.rong.imkit;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private static String appKey;
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongExtensionManager.appKey = appKey;
        if (INSTANCE.modules.isEmpty()) {
            INSTANCE.registerExtensionModule(new DefaultExtensionModule(context.getApplicationContext()));
        }
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
            module.onInit(appKey);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
