/*
 * Empty marker type for detail attached to a synchronization object.
 */
package com.teldenex.commons.synchronization;

public interface IDescription
{

}
