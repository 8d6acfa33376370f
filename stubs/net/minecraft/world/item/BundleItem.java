// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

public class BundleItem extends Item {
    public BundleItem() {
        super(1);
    }
}
