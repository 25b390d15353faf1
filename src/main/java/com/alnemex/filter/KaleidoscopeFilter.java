package com.alnemex.filter;

/**
 * The kaleidoscope filter; TouchView only declares a field of it.
 */
public class KaleidoscopeFilter {
}
