/*
 * Names the MSA SDK layouts that OAID detects and drives by reflection.
 */
package com.dorrivan.integrate.oaid;

public enum ValidVersion {
    VERSION_1_0_10,
    VERSION_1_0_13,
    VERSION_1_0_23,
    VERSION_1_0_25
}
