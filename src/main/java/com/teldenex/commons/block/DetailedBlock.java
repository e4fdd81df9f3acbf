/*
 * Lets a type expose its component blocks as a set.
 */
package com.teldenex.commons.block;

import java.util.Set;

public interface DetailedBlock {

	Set<Block> getSubBlocks();

}
