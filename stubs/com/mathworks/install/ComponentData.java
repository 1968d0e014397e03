/* Stand-in for the installer core's component record: a component's name, and whether it is an instruction set. */
package com.mathworks.install;

/**
 * A component of a product.
 */
public class ComponentData {
    private final String name;
    private final boolean instructionSet;

    /**
     * @param name the component's name
     * @param instructionSet whether the component is an instruction set
     */
    public ComponentData(String name, boolean instructionSet) {
        this.name = name;
        this.instructionSet = instructionSet;
    }

    /** @return the component's name */
    public String getName() {
        return name;
    }

    /** @return whether the component is an instruction set */
    public boolean isInstructionSet() {
        return instructionSet;
    }
}
