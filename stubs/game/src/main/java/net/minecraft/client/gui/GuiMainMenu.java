// Stand-in for Minecraft 1.8.9's net.minecraft.client.gui.GuiMainMenu: an empty title screen.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {}
