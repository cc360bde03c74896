/* Stand-in for the scanner device's SDK: the error its add...Listener methods declare; the stand-in never throws it. */
package com.belnozo.decode;

public class DecodeException extends Exception {
}
