/*
 * Parsed from a response's data string; senders read status, with > 0 as success for batches and 0
 * as failure for create_user.
 */
package com.cyvodex.thinkingSdk;

public class ReportMessageResult {

    public int status;
    public String message;
    public String data;
}
