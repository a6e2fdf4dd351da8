// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment (host program, not rebuilt): an enchantment kind.
// The plug-in only reads enchantment levels from ItemStack.getEnchantments(); SHARPNESS is here so that a test can put
// an enchantment on an item.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment SHARPNESS = new Enchantment() {
        @Override
        public String getName() {
            return "SHARPNESS";
        }
    };

    protected Enchantment() {
    }

    public abstract String getName();

    @Override
    public String toString() {
        return "Enchantment[" + getName() + "]";
    }
}
