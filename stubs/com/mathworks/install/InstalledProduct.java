/* Stand-in for the installer core's installed product: its base code and name are its key in installedProductData.json. */
package com.mathworks.install;

/**
 * A product installed in a support package root.
 */
public class InstalledProduct {
    private final String baseCode;

    /**
     * @param baseCode the product's base code
     */
    public InstalledProduct(String baseCode) {
        this.baseCode = baseCode;
    }

    /** @return the product's base code */
    public String getBaseCode() {
        return baseCode;
    }

    /** @return the product's name, its base code */
    public String getName() {
        return baseCode;
    }
}
