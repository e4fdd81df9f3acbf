/*
 * Lists the supported JDBC drivers, each tying a database kind to a URL key, a driver class name
 * and its own URL format. The key is the text between "jdbc:" and the next colon, which
 * DriverResolver matches against a connection string to pick a constant.
 */
package com.teldenex.commons.db;

public enum Driver {

	ORACLE(RDBMS.ORACLE, "oracle", "oracle.jdbc.driver.OracleDriver") {
		@Override
		public String buildConnectionString(String server, int port, String base) {
			// For server "db1", port 1521, base "orcl" this gives
			// "jdbc:oracle:thin:@db1:1521/orcl", whose key part is "oracle".
			return new StringBuilder("jdbc:oracle:thin:@").append(server).append(":").append(port).append("/").append(base).toString();
		}
	},

	MICROSOFT(RDBMS.SQL_SERVER, "sqlserver", "com.microsoft.sqlserver.jdbc.SQLServerDriver") {

		@Override
		public String buildConnectionString(String server, int port, String base) {
			return new StringBuilder("jdbc:sqlserver://").append(server).append(":").append(port).append(";databasename=").append(base).toString();
		}

	};

	private final RDBMS rdbms;
	private final String key;
	private final String driverClassName;

	private Driver(RDBMS rdbms, String key, String driverClassName) {
		this.rdbms = rdbms;
		this.key = key;
		this.driverClassName = driverClassName;
	}

	public RDBMS getRdbms() {
		return rdbms;
	}

	String getKey() {
		return key;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public abstract String buildConnectionString(String server, int port, String base);

}
