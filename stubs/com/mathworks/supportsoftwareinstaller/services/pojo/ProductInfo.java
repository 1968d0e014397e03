/* Stand-in for the installer core's selected product. */
package com.mathworks.supportsoftwareinstaller.services.pojo;

/**
 * A product that the user selected.
 */
public class ProductInfo {
    private final String baseCode;

    /**
     * @param baseCode the product's base code
     */
    public ProductInfo(String baseCode) {
        this.baseCode = baseCode;
    }

    /** @return the product's base code */
    public String getBaseCode() {
        return baseCode;
    }
}
