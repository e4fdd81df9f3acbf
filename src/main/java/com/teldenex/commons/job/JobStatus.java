/*
 * States a job moves through; new jobs start WAITING, and cancel sets ABORTING.
 */
package com.teldenex.commons.job;

public enum JobStatus {
    WAITING, RUNNING, FINISHED, ERROR, ABORTING, CANCELED;
}
