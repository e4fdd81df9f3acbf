/*
 * Exposes the blocks held by a container as a list.
 */
package com.teldenex.commons.block;

import java.util.List;

public interface BlockList {

	List<Block> getBlocks();

}
