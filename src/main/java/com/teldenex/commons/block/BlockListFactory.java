/*
 * Declares an empty public class with no members or behaviour.
 */
package com.teldenex.commons.block;

public class BlockListFactory {
}
