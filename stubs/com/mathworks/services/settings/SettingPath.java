/*
 * Stand-in for the host's settings group. Values are kept in PREFDIR/settings.properties, where
 * PREFDIR is the prefdir property, under the group's parts and the name joined by '.'.
 */
package com.mathworks.services.settings;

import com.mathworks.mvm.MVM;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Properties;

/**
 * A group of settings.
 */
public class SettingPath {
    private final String prefix;

    /**
     * @param mvm the session whose settings these are
     * @param parts the group's path
     */
    public SettingPath(MVM mvm, String[] parts) throws SettingException {
        this.prefix = String.join(".", parts) + ".";
    }

    /**
     * Adds a setting with its default value.
     *
     * @return the new setting
     */
    public <T> Setting<T> addSetting(String name, T defaultValue) throws SettingException {
        store(name, String.valueOf(defaultValue));
        @SuppressWarnings("unchecked")
        Setting<T> setting = new Setting<>(this, (Class<T>) defaultValue.getClass(), name);
        return setting;
    }

    synchronized String read(String name) throws SettingException {
        return load().getProperty(prefix + name);
    }

    synchronized void store(String name, String value) throws SettingException {
        Properties values = load();
        values.setProperty(prefix + name, value);
        try (Writer writer = Files.newBufferedWriter(file().toPath())) {
            values.store(writer, null);
        } catch (IOException e) {
            throw new SettingException(e.toString());
        }
    }

    private static Properties load() throws SettingException {
        Properties values = new Properties();
        File file = file();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                values.load(reader);
            } catch (IOException e) {
                throw new SettingException(e.toString());
            }
        }
        return values;
    }

    private static File file() throws SettingException {
        String prefdir = System.getProperty("prefdir");
        if (prefdir == null) {
            throw new SettingException("The prefdir property is not set.");
        }
        return new File(prefdir, "settings.properties");
    }
}
