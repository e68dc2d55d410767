/*
 * One shared manager whose module list starts with the default module; getExtensionModules returns
 * a copy of the list.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Rong IM SDK's extension manager: the registered extension modules, the default
 * one first.
 */
public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
