package com.teldenex.commons.enums.user;

/**
 * Possible types of connections
 */
public enum ConnectionType {
	/**
	 * Disconnected
	 */
	DISCONNECTED,
	/**
	 * Connection for read operations
	 */
	READ,
	/**
	 * Connection for read and write operations
	 */
	WRITE
}
