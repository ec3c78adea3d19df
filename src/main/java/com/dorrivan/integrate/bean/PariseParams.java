/*
 * An empty parameter type with no fields or methods.
 */
package com.dorrivan.integrate.bean;

public class PariseParams {
}
