/*
 * Stand-in for the installer core's base service context: the values that the core sets on it, and
 * a Guice injector made from getDefaultModules().
 */
package com.mathworks.supportsoftwareinstaller.context;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.mathworks.supportsoftwareinstaller.utilities.SSIWorkFlowType;

/**
 * A service context whose bridges come from its modules.
 */
public abstract class AbstractUnifiedServiceContextImpl implements UnifiedServiceContext {
    private Injector injector;
    private SSIWorkFlowType currentWorkFlow;
    private String installFolder;
    private String downloadFolder;
    private Object productSelection;
    private Object pcRestartReq;

    /**
     * @return the modules that bind the bridges
     */
    protected abstract Module[] getDefaultModules();

    /**
     * @return the instance that the modules bind to the type
     */
    public synchronized <T> T getInstance(Class<T> type) {
        if (injector == null) {
            injector = Guice.createInjector(getDefaultModules());
        }
        return injector.getInstance(type);
    }

    @Override
    public SSIWorkFlowType getCurrentWorkFlow() {
        return currentWorkFlow;
    }

    /** Sets the workflow. */
    public void setCurrentWorkFlow(SSIWorkFlowType currentWorkFlow) {
        this.currentWorkFlow = currentWorkFlow;
    }

    @Override
    public String getInstallFolder() {
        return installFolder;
    }

    /** Sets the install folder. */
    public void setInstallFolder(String installFolder) {
        this.installFolder = installFolder;
    }

    @Override
    public String getDownloadFolder() {
        return downloadFolder;
    }

    /** Sets the download folder. */
    public void setDownloadFolder(String downloadFolder) {
        this.downloadFolder = downloadFolder;
    }

    @Override
    public Object getProductSelection() {
        return productSelection;
    }

    /** Sets the selected products. */
    public void setProductSelection(Object productSelection) {
        this.productSelection = productSelection;
    }

    @Override
    public Object getPcRestartReq() {
        return pcRestartReq;
    }

    /** Sets whether the machine must restart. */
    public void setPcRestartReq(Object pcRestartReq) {
        this.pcRestartReq = pcRestartReq;
    }
}
