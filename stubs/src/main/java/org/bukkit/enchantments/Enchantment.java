// Stand-in for the Bukkit API's org.bukkit.enchantments.Enchantment (host program, not rebuilt): an enchantment kind.
// The plug-in only reads enchantment levels from ItemStack.getEnchantments().
package org.bukkit.enchantments;

public abstract class Enchantment {
    protected Enchantment() {
    }

    public abstract String getName();

    @Override
    public String toString() {
        return "Enchantment[" + getName() + "]";
    }
}
