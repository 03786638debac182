// Stand-in for Minecraft's MouseButtonEvent: GUI-scaled position, button (0 left, 1 right, 2 middle) and modifier bits (1 = shift).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {
    public boolean hasShiftDown() {
        return (modifiers & 1) != 0;
    }
}
