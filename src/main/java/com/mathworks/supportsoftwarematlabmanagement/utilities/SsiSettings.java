package com.mathworks.supportsoftwarematlabmanagement.utilities;

import com.mathworks.mvm.MVM;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingException;
import com.mathworks.services.settings.SettingNotFoundException;
import com.mathworks.services.settings.SettingPath;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Reads and writes the Support Software Installer upgrade settings
 */
public class SsiSettings {
    
    /**
     * Guards the creation and writing of upgrade settings in this class; reads through get() do
     * not take it.
     */
    private final static ReentrantLock reLock = new ReentrantLock();

    /**
     * Value written when a release has no setting yet, so a release seen for the first time reads
     * as true.
     */
    private static final boolean UPGRADE_FLAG_DEFAULT = true;

    private static SettingPath getUpgradeSettingsGroup() throws SettingException {
        MVM mvm = MvmContext.get();
        return new SettingPath(mvm, new String[]{"matlab", "ssi", "upgrade"});
    }

    /**
     * Returns the Boolean setting named by the release under matlab/ssi/upgrade. A missing key is
     * created here, so even a read can write the setting.
     */
    private static Setting<Boolean> getReleaseSettingKey(String releaseName) throws SettingException {
        Setting<Boolean> iSetting = null;

        try{
            // Check if the key exists
            iSetting = new Setting<>(getUpgradeSettingsGroup(), Boolean.class, releaseName);
        } catch (SettingNotFoundException sne) {
            // Key is missing, so add it with the default value
            // Use within lock
            reLock.lock();
            try {
                iSetting = getUpgradeSettingsGroup().addSetting(releaseName, UPGRADE_FLAG_DEFAULT);
            } finally {
                reLock.unlock();
            }
        }

        return iSetting;
    }
    
    /**
        * Sets the upgrade flag for the given release
         * @param releaseName the release name, fed as the basecode
         * @param upgradeFlag true if the release should be upgraded
        */
    public static void setUpgradeFlag(String releaseName, boolean upgradeFlag) {

        // Every failure is swallowed, so callers cannot tell whether the flag was stored.
        try {
            Setting<Boolean> iSetting = getReleaseSettingKey(releaseName);

            reLock.lock();
            try {
                iSetting.set(upgradeFlag);
            } finally {
                reLock.unlock();
            }
        } catch (Exception ex) {
            // If any exception happens, simply ignore
        }

    }

     /**
        * Gets the upgrade flag for the given release
         * @param releaseName the release name, fed as the basecode
         * @return true if the release should be upgraded, returns false when some exception is met
        */
    public static boolean getUpgradeFlag(String releaseName) {
        boolean upgradeFlag;

        // A missing key yields true through the default, but any exception, including a failure to
        // create the key, yields false.
        try {
            Setting<Boolean> iSetting = getReleaseSettingKey(releaseName);
            upgradeFlag = iSetting.get();
        } catch (Exception ex) {
            // On exception, return false as the default value
            upgradeFlag = false;
        }

        return upgradeFlag;
    }

}
