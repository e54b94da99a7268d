// Stand-in for the game framework's constants, which the plug-ins read by reflection.
package com.jalnoren.bbframework;

public class BBFrameworkConst {
    /** Whether the game runs on a TV box, driven by a remote. */
    public static boolean TV = false;
}
