/*
 * Builds IConnectionStatus values for four outcomes, each passing a fixed set of flags to one
 * private method that returns an anonymous implementation closing over them. The outcomes form a
 * sequence: an unreachable host fails every check, an invalid mapping connects but fails the data
 * model, an invalid version passes the model but fails the version check, and a valid status
 * passes all three. -1 fills any version number the outcome does not supply.
 */
package com.teldenex.commons.connection;

public class ConnectionStatusHelper {
    

    public static final IConnectionStatus createUnreacheableStatus(String reason) {
        return createConnectionStatus(false, reason, false, false, -1, -1);
    }
    
    /**
     * The current version is reported as -1, and only the required version is kept.
     */
    public static final IConnectionStatus createInvalidMappingStatus(String reason, int reqVersion) {
        return createConnectionStatus(true, reason, false, false, -1, reqVersion);
    }

    public static final IConnectionStatus createInvalidDBVersionStatus(String reason, int currVersion, int reqVersion) {
        return createConnectionStatus(true, reason, true, false, currVersion, reqVersion);
    }    
    
    public static final IConnectionStatus createValidStatus(int currVersion, int reqVersion) {
        // A valid status carries an empty error message.
        return createConnectionStatus(true, "", true, true, currVersion, reqVersion);
    }

    /**
     * The returned object is immutable, since every getter returns a captured final parameter.
     */
    private static IConnectionStatus createConnectionStatus(final boolean canConnect, final String errorMsg, final boolean isValidSource, 
            final boolean isValidDBVersion, final int currentVersion, final int requiredVersion) {
        return new IConnectionStatus() {

            public String getErrorMessage() {
                return errorMsg;
            }

            public boolean checkValidPhysicalConnection() {
                return canConnect;
            }

            public boolean checkValidDataModel() {
                return isValidSource;
            }

            public boolean checkValidDBVersionNumber() {
                return isValidDBVersion;
            }

            public int getCurrentDBVersionNumber() {
                return currentVersion;
            }

            public int getRequiredDBVersionNumber() {
                return requiredVersion;
            }};
    }
}
