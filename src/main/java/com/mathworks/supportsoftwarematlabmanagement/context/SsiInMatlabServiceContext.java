/*
 * Supplies the Guice bindings and login handling for running the support software installer inside
 * MATLAB. getDefaultModules returns one module that maps each service-bridge and API-bridge
 * interface to an implementation, mixing shared installer implementations with the ones in this
 * package. getLoginInfo asks the MATLAB login service for the current user and wraps the answer in
 * MatlabLoginInfoWrapper, falling back to a default-constructed UserLoginInfoImpl when that lookup
 * throws. setLoginInfo keeps nothing and hands back a new UserLoginInfoImpl.
 */
package com.mathworks.supportsoftwarematlabmanagement.context;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Scopes;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installservicehandler.login.UserLoginInfo;
import com.mathworks.installservicehandler.login.UserLoginInfoImpl;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.matlab_login.LoginInfo;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.supportsoftwareinstaller.SupportSoftwareLogger;
import com.mathworks.supportsoftwareinstaller.api_bridge.CollectEntitlementForDduxApiBridge;
import com.mathworks.supportsoftwareinstaller.api_bridge.ConfigureMatlabAPIBridge;
import com.mathworks.supportsoftwareinstaller.api_bridge.UninstallAPIBridge;
import com.mathworks.supportsoftwareinstaller.context.AbstractUnifiedServiceContextImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge.CacheQueryParamsServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.ConfirmationServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.DownloadAndInstallServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.FinalizeServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.FinishActionsServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.LicenseInfoServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.LoginServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.NextWidgetServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.NotesPanelServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.ProgressPanelConfigServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge.ThirdPartyInfoServiceBridge;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.CacheQueryParamsServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.ConfirmationServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.FinalizeServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.NextWidgetServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.NotesPanelServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.ProgressPanelConfigServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.SSIDownloadAndInstallServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.SSILicenseInfoServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.servicebridge_impl.ThirdPartyInfoServiceBridgeImpl;
import com.mathworks.supportsoftwareinstaller.udc.SSIUsageDataCollectorImpl;
import com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl.CollectEntitlementForDduxApiBridgeImpl;
import com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl.ConfigureMatlabAPIBridgeImpl;
import com.mathworks.supportsoftwarematlabmanagement.api_bridge_impl.UninstallAPIBridgeImpl;
import com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl.FinishActionsServiceBridgeImpl;
import com.mathworks.supportsoftwarematlabmanagement.servicebridge_impl.MatlabLoginServiceBridgeImpl;

/**
 * Service context for running the Support Software Installer inside MATLAB.
 */
public class SsiInMatlabServiceContext extends AbstractUnifiedServiceContextImpl {

    /**
     * Bindings below that have no scope give each injection point a new instance, so these bridge
     * implementations share no state through Guice.
     */
    @Override
    protected Module[] getDefaultModules() {
        //Current use of Guice allows launching the context with its default modules that binds interface to implementation
        //The running context can be configured as needed to change the bindings being used
        AbstractModule module = new AbstractModule() {
            @Override
            protected void configure() {
                bind(CacheQueryParamsServiceBridge.class).to(CacheQueryParamsServiceBridgeImpl.class);
                bind(ConfirmationServiceBridge.class).to(ConfirmationServiceBridgeImpl.class);
                bind(DownloadAndInstallServiceBridge.class).to(SSIDownloadAndInstallServiceBridgeImpl.class);
                bind(FinalizeServiceBridge.class).to(FinalizeServiceBridgeImpl.class);
                // This binding, the login binding and the three API-bridge bindings point at
                // implementations from this package's own bridge packages; the rest come from the
                // shared installer package.
                bind(FinishActionsServiceBridge.class).to(FinishActionsServiceBridgeImpl.class);
                bind(LicenseInfoServiceBridge.class).to(SSILicenseInfoServiceBridgeImpl.class);
                bind(LoginServiceBridge.class).to(MatlabLoginServiceBridgeImpl.class);
                bind(NextWidgetServiceBridge.class).to(NextWidgetServiceBridgeImpl.class);
                bind(NotesPanelServiceBridge.class).to(NotesPanelServiceBridgeImpl.class);
                bind(ProgressPanelConfigServiceBridge.class).to(ProgressPanelConfigServiceBridgeImpl.class);
                bind(ThirdPartyInfoServiceBridge.class).to(ThirdPartyInfoServiceBridgeImpl.class);
                // These three API bridges connect the installer to the implementations in
                // api_bridge_impl: entitlement collection, MATLAB configuration, and uninstall or
                // reinstall preparation.
                bind(CollectEntitlementForDduxApiBridge.class).to(CollectEntitlementForDduxApiBridgeImpl.class);
                bind(ConfigureMatlabAPIBridge.class).to(ConfigureMatlabAPIBridgeImpl.class);
                bind(UninstallAPIBridge.class).to(UninstallAPIBridgeImpl.class);
                // Singleton scope makes every injection point share one collector, so data points
                // added in different places, such as the entitlement id and license number from
                // CollectEntitlementForDduxApiBridgeImpl, end up in the same collector.
                bind(UsageDataCollector.class).to(SSIUsageDataCollectorImpl.class).in(Scopes.SINGLETON);
            }
        };
        return new Module[] { module };
    }

    @Override
    public UserLoginInfo getLoginInfo() {
        UserLoginInfo loginInfo;
        // These two lookups sit outside the try, so an exception from either one reaches the
        // caller instead of triggering the fallback below.
        String supportSoftwareInstallerVersion = InstutilResourceKeys.RELEASE.getString();
        // The release string is passed in as the argument to the client string resource, which
        // makes the client string depend on the installer release.
        String clientString = ResourceKeys.SUPPORTSOFTWAREINSTALLER_CLIENT_STRING.getString(supportSoftwareInstallerVersion);
        try {
            // Whatever LoginInfo this returns is wrapped as is; if it were null, the failure would
            // surface only later, in a wrapper getter.
            LoginInfo matlabLoginInfo = MatlabLogin.isUserLoggedIn(2, clientString);
            loginInfo = new MatlabLoginInfoWrapper(matlabLoginInfo);
        } catch (Exception e) {
            // An exception from the login check or from building the wrapper is logged and not
            // rethrown, and the caller then receives a default-constructed UserLoginInfoImpl
            // instead of a wrapper.
            SupportSoftwareLogger.logException(e);
            loginInfo = new UserLoginInfoImpl();
        }
        return loginInfo;
    }

    @Override
    public UserLoginInfo setLoginInfo(UserLoginInfo loginInfo) {
        // The given loginInfo is neither stored nor read, so each call returns a fresh object and
        // later getLoginInfo calls still query the login service.
        return new UserLoginInfoImpl();
    }

 }
