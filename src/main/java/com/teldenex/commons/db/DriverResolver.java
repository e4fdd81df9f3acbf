package com.teldenex.commons.db;

public class DriverResolver {

	public static Driver retrieveDriver(String connectionString) {

		if (!connectionString.startsWith("jdbc:")) {
			return null;
		}
		// Index 5 is just past "jdbc:". With no further colon there is no driver key.
		int pos = connectionString.indexOf(':', 5);
		if (pos == -1) {
			return null;
		}
		String key = connectionString.substring(5, pos);
		for (Driver d : Driver.values()) {
			if (key.equals(d.getKey())) {
				return d;
			}
		}
		return null;
	}

}
