/*
 * Stand-in for the installer core's module that carries the uninstalled components back to the
 * caller. It binds itself, so that the core finds it, or an override of it, in the modules.
 */
package com.mathworks.supportsoftwareinstaller.modules;

import com.google.inject.AbstractModule;
import com.mathworks.install.ComponentData;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the components that an uninstall removed.
 */
public class BridgeInstalledComponentsModule extends AbstractModule {
    private final Set<ComponentData> uninstalledComponents = new LinkedHashSet<>();

    @Override
    protected void configure() {
        bind(BridgeInstalledComponentsModule.class).toInstance(this);
    }

    /**
     * Records a component that the uninstall removed.
     */
    public void componentUninstalled(ComponentData component) {
        uninstalledComponents.add(component);
    }

    /**
     * @return the components that the uninstall removed
     */
    public Set<ComponentData> getUninstalledComponents() {
        return uninstalledComponents;
    }
}
