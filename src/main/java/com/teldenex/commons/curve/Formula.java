/*
 * Value transform that applyFormula applies to each entry of a copied curve.
 */
package com.teldenex.commons.curve;

public interface Formula<E> {

    E applyFormula(E value);

}
