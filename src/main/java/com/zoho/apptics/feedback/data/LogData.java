/*
 * Pairs one log text with a flag that marks whether the entry is a header rather than an ordinary
 * line.
 */
package com.zoho.apptics.feedback.data;

public final class LogData {
   public final String log;
   public final boolean isHeader;

   public LogData( String log, boolean isHeader) {
       super();
      this.log=log;
      this.isHeader=isHeader;
   }

}
