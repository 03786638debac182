// Stand-in for Minecraft's FeatureFlagSet: the enabled feature flags; every feature is enabled here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
