/*
 * Read-only result of a connection check: three pass or fail checks, the current and required
 * database version numbers, and an error message.
 */
package com.teldenex.commons.connection;

public interface IConnectionStatus {   
    
    public boolean checkValidPhysicalConnection();
    
    public boolean checkValidDataModel();
    
    public boolean checkValidDBVersionNumber();
    
    public int getCurrentDBVersionNumber();
    
    public int getRequiredDBVersionNumber();
    
    public String getErrorMessage();
}
