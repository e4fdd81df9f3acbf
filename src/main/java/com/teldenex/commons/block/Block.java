package com.teldenex.commons.block;

import org.joda.time.Interval;

/**
 * Chaque bloc doit être unique sur l'intervalle. Deux blocs ne peuvent pas se toucher ni le même bloc être présent deux
 * fois à un instant.
 */
public interface Block {

	String getId();

	Interval getInterval();

	long getVolume();

	BlockNature getNature();

}
