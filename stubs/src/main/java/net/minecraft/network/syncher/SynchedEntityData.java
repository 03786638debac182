// Stand-in for Minecraft's SynchedEntityData: entities keep their state in fields, so nothing is defined here.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
