/* Stand-in for the installer core's product data reader: Gson, for .bin and .json files alike. */
package com.mathworks.install_impl;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.file.Files;

/**
 * Reads installed product data.
 */
public final class InstalledProductDataImpl {
    private InstalledProductDataImpl() {
    }

    /**
     * @return the file's data as the given type
     * @throws IOException when the file is unreadable, empty or malformed
     */
    public static Object deserializeData(File file, Type type) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Object data = new Gson().fromJson(reader, type);
            if (data == null) {
                throw new IOException(file + " holds no data");
            }
            return data;
        } catch (JsonParseException e) {
            throw new IOException(file + " is malformed", e);
        }
    }
}
