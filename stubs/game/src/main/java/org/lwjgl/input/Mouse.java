// Stand-in for LWJGL 2's org.lwjgl.input.Mouse: the current mouse event, set by a host.
package org.lwjgl.input;

public class Mouse {
    public static int eventX, eventY, eventButton = -1, eventDWheel;
    public static boolean eventButtonState;

    public static int getEventX() { return eventX; }
    public static int getEventY() { return eventY; }
    public static int getEventButton() { return eventButton; }
    public static boolean getEventButtonState() { return eventButtonState; }
    public static int getEventDWheel() { return eventDWheel; }
}
