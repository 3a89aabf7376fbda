/*
 * Writes debug-level logcat entries. The tag is a fixed prefix joined to the caller's tag, so a
 * tag "Main" becomes "pakplagetypelog_Main". logError also appends the exception's stack trace to
 * the message.
 */
package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
    public static void logError(String log, String str, Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append("pakplagetypelog_");
        sb.append(log);
        Log.d(sb.toString(), str + ": " + stackTraceToString(e));
    }

    public static void logDebug(String log, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("pakplagetypelog_");
        sb.append(log);
        Log.d(sb.toString(), str);
    }

    private static String stackTraceToString(Throwable e) {
        StringWriter errors = new StringWriter();
        // Auto-flush is on, and the whole trace is read back from the buffer after printStackTrace
        // returns.
        PrintWriter pw = new PrintWriter(errors, true);
        e.printStackTrace(pw);
        return errors.getBuffer().toString();
    }
}
