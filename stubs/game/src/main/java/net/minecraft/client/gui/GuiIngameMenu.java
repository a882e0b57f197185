// Stand-in for Minecraft 1.8.9's net.minecraft.client.gui.GuiIngameMenu: an empty pause screen.
package net.minecraft.client.gui;

public class GuiIngameMenu extends GuiScreen {}
