/*
 * Package-private BlockList whose getBlocks returns its own list, so edits through it change this
 * object.
 */
package com.teldenex.commons.block;

import java.util.ArrayList;
import java.util.List;

class BlockListImpl implements BlockList {

	private final List<Block> blocks;

	BlockListImpl() {
		blocks = new ArrayList<Block>(0);
	}

	@Override
	public List<Block> getBlocks() {
		return blocks;
	}

}
