/*
 * Declares validation state, validation rate and a validate action returning a boolean.
 */
package com.teldenex.commons.block;

public interface Validable {

	boolean isValidable();

	boolean isValidated();

	double getValidationRate();

	boolean validate();

}
