/*
 * Holds the ReportInfo the dispatcher reads; while it is null, nothing is reported.
 */
package com.ixriza.business.framework.datareport;

public final class ReportContext {
    public static ReportInfo provider;
}
