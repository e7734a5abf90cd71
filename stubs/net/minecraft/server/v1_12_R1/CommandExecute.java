// Stand-in for Minecraft's internal CommandExecute (not served anywhere): Commands only extends it.
package net.minecraft.server.v1_12_R1;

public class CommandExecute {

}
