/* Stand-in for the installer core's product to install, known by its base code. */
package com.mathworks.install;

/**
 * A product that the installer installs.
 */
public class InstallableProduct {
    private final String baseCode;

    /**
     * @param baseCode the product's base code
     */
    public InstallableProduct(String baseCode) {
        this.baseCode = baseCode;
    }

    @Override
    public String toString() {
        return baseCode;
    }
}
