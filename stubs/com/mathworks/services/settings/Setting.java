/* Stand-in for the host's setting: one value of a SettingPath, read and written through its file. */
package com.mathworks.services.settings;

/**
 * A typed setting.
 */
public class Setting<T> {
    private final SettingPath path;
    private final Class<T> type;
    private final String name;

    /**
     * @throws SettingNotFoundException when the group holds no such setting
     */
    public Setting(SettingPath path, Class<T> type, String name) throws SettingException {
        if (path.read(name) == null) {
            throw new SettingNotFoundException(name);
        }
        this.path = path;
        this.type = type;
        this.name = name;
    }

    /**
     * @return the stored value
     */
    public T get() throws SettingException {
        String value = path.read(name);
        return type.cast(type == Boolean.class ? Boolean.valueOf(value) : value);
    }

    /**
     * Stores the value.
     */
    public void set(T value) throws SettingException {
        path.store(name, String.valueOf(value));
    }
}
