// Stand-in for VoNaLogger (com.volokh.danylo.vonalogger, not served): the logger type (the code calls
// none of its members).
package com.volokh.danylo.vonalogger;

public interface VoNaLogger {
}
