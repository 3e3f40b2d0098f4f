/* Stand-in for MuPDF's Hit, what a tap on a page hit. The stand-in renders no links, widgets or
 * annotations, so a tap never hits anything. */
package com.artifex.mupdfdemo;

public enum Hit {
	Nothing
}
