// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    /**
     * The game takes Item.Properties here, not a stack size.
     */
    public BlockItem(Block block, int defaultMaxStackSize) {
        super(defaultMaxStackSize);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
