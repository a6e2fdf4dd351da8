// Stand-in for QualityArmory's me.zombie_striker.qg.guns.Gun (not served in a usable form here): the plug-in only
// passes guns along, so this holds nothing.
package me.zombie_striker.qg.guns;

public class Gun {
}
