// Stand-in for QualityArmory's me.zombie_striker.qg.guns.chargers.ChargingManager (not served in a usable form here):
// the charging handlers by name.
package me.zombie_striker.qg.guns.chargers;

import java.util.HashMap;
import java.util.Map;

public final class ChargingManager {
    private static final Map<String, ChargingHandler> HANDLERS = new HashMap<>();

    private ChargingManager() {
    }

    public static synchronized void add(ChargingHandler handler) {
        HANDLERS.put(handler.getName(), handler);
    }
}
