/*
 * Reads and edits environment variable values on MATLAB's behalf for support packages.
 * getEnvVariablesForMatlab matches requested names against the first key of each instruction set's
 * inner map. It then expands the matching sets' variable lists into a flat list of entries.
 * modifyEnvVariablesForMatlab takes entries of the form name|value|flag and works through
 * MatlabRefreshApi: it either appends to or removes from a separator-joined variable, or sets or
 * clears the variable outright.
 */
package com.mathworks.supportsoftwarematlabmanagement.api;

import com.mathworks.instructionset.InstructionSet;
import com.mathworks.instructionset.registrationpoints.RegisterEnvironmentVariables;
import com.mathworks.supportsoftwareinstaller.api.SsiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MATLABEnvAPI {
    private MATLABEnvAPI() {}

    /**
     * Only the first entry of each inner map is read, so each inner map is expected to hold at
     * least one entry; its key is the lookup name and its value the top-level variable value.
     * Output order follows HashMap iteration, not the order of desiredEnvVarNames, and a name
     * repeated in that list adds its set only once.
     */
    public static List<String> getEnvVariablesForMatlab(List<String> desiredEnvVarNames, Map<InstructionSet,
            Map<String, String>> supportPackagesComponentsToUninstallBatFiles) {
        // have to search through original map for relevant BAT files
        Map<String, InstructionSet> envVarNameToInstructionSet = new HashMap<>();
        for (Map.Entry<InstructionSet, Map<String, String>> entry : supportPackagesComponentsToUninstallBatFiles.entrySet()) {
            InstructionSet instructionSet = entry.getKey();
            Map<String, String> batFile = entry.getValue();
            String batFileName = batFile.entrySet().iterator().next().getKey();
            // If two instruction sets share the same first key, the later one in iteration
            // replaces the earlier one.
            envVarNameToInstructionSet.put(batFileName, instructionSet);
        }

        //map environment variable to its value
        Map<InstructionSet, String> environmentVariablesToRetain = new HashMap<>();
        for (String environmentVariable : desiredEnvVarNames) {
            if (envVarNameToInstructionSet.containsKey(environmentVariable)) {
                InstructionSet key = envVarNameToInstructionSet.get(environmentVariable);
                Map<String, String> valueMap = supportPackagesComponentsToUninstallBatFiles.get(key);
                String envValue = valueMap.entrySet().iterator().next().getValue();
                environmentVariablesToRetain.put(key, envValue);
            }
        }

        //process each instruction set to extract its environment variable values
        List<String> envVariableValues = new ArrayList<>();
        for (Map.Entry<InstructionSet, String> entry : environmentVariablesToRetain.entrySet()) {
            //get the environment variables to retain for the current instruction set
            List<String> environmentVariableList = entry.getKey().getEnvironmentVariableList();
            String topLevelEnvVarValue = entry.getValue();
            if (!environmentVariableList.isEmpty()) {
                String envVarValues = RegisterEnvironmentVariables.getEnvVariableValues(environmentVariableList,
                        topLevelEnvVarValue);
                //convert the concatenated string back into a list
                List<String> individualEntries = Arrays.asList(envVarValues.split(System.lineSeparator()));
                envVariableValues.addAll(individualEntries);
            }
        }
        return envVariableValues;
    }


    public static void modifyEnvVariablesForMatlab(List<String> environmentVariablesToModify, boolean insertOperation)
            throws SsiException {
        for (String environmentVariable : environmentVariablesToModify) {
            String delims = "\\|";
            // The pipe is escaped because split takes a regex, and split also drops trailing empty
            // strings, so "PATH|c|true" yields three parts while "PATH|c|" yields two and is
            // skipped.
            String[] variableSegmentString = environmentVariable.split(delims);
            if (variableSegmentString.length == 3) {
                String variableName = variableSegmentString[0];
                String variableValue = variableSegmentString[1];
                String moveToBack = variableSegmentString[2];
                if (!variableName.isEmpty()) {
                    // Only the literal "true" appends to or removes from inside a path list; any
                    // other flag replaces the whole value on insert or clears it on delete.
                    if ("true".equals(moveToBack)) {
                        if (insertOperation) { // add a new variable
                            //get the existing environment variable
                            String existingVar = MatlabRefreshApi.getEnvironmentVariables(variableName);
                            //insert at the back by appending the new value to the old value
                            if (!existingVar.isEmpty()) {
                                if (existingVar.endsWith(File.pathSeparator)) {
                                    variableValue = existingVar + variableValue;
                                } else {
                                    // Example with ";" as the separator: existing "a;b" and value
                                    // "c" give "a;b;c", and existing "a;b;" gives the same result
                                    // without doubling the separator.
                                    variableValue = existingVar + File.pathSeparator + variableValue;
                                }
                            }
                        } else { //process delete operation
                            String existingVar = MatlabRefreshApi.getEnvironmentVariables(variableName);
                            String[] variableSplit = existingVar.split(File.pathSeparator);
                            StringBuilder rebuiltValue = new StringBuilder();
                            for (String item : variableSplit) {
                                // Removal needs an exact match of a whole item: existing "a;c;b"
                                // minus "c" rebuilds as "a;b;", with a separator left after each
                                // kept item.
                                if (!item.equals(variableValue)) {
                                    rebuiltValue.append(item);
                                    rebuiltValue.append(File.pathSeparator);
                                }
                            }
                            variableValue = rebuiltValue.toString();
                        }

                    } else {
                        if (!insertOperation) { //process delete operation
                            variableValue = "";
                        }
                    }
                    //set the new variable insertion and removal
                    MatlabRefreshApi.setEnvironmentVariables(variableName, variableValue);
                }
            }
        }
    }
}
